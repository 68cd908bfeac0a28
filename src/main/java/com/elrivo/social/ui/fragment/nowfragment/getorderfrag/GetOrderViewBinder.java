/*
 * Fills the four view fields of a GetOrderFragment from its layout and clears them again on
 * unbind. The constructor looks each view up by id in source and casts it to the field's type; a
 * missing view makes the lookup fail at once.
 */
package com.elrivo.social.ui.fragment.nowfragment.getorderfrag;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.EmptyView;
import com.elrivo.social.view.ExpandTabView2;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class GetOrderViewBinder<T extends GetOrderFragment> implements Unbinder {
  protected T target;

  public GetOrderViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.getorderTabView = finder.findRequiredViewAsType(source, R.id.getorder_tab_view, "field 'getorderTabView'", ExpandTabView2.class);
    target.lvGetorder = finder.findRequiredViewAsType(source, R.id.lv_getorder, "field 'lvGetorder'", LRecyclerView.class);
    target.emptyView = finder.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.fragmentLayout = finder.findRequiredViewAsType(source, R.id.fragment_layout, "field 'fragmentLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is nulled after the first; the fragment must call
    // unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.getorderTabView = null;
    target.lvGetorder = null;
    target.emptyView = null;
    target.fragmentLayout = null;

    this.target = null;
  }
}
