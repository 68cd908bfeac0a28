/*
 * Binds WonderfulFragment's five annotated view fields to views found by ID in the source, and
 * clears them again on unbind.
 */
package com.elrivo.social.ui.fragment.wonderfulfragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.EmptyView;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class WonderfulFragmentUnbinder<T extends WonderfulFragment>
  implements Unbinder
{
  protected T target;

  public WonderfulFragmentUnbinder(T target, Finder finder, Object source)
  {
    this.target = target;
    // The quoted field name appears in the error raised when a required view is missing from the
    // layout.
    target.ivWonderfulMenu = finder.findRequiredViewAsType(source, R.id.iv_wonderful_menu, "field 'ivWonderfulMenu'", ImageView.class);
    target.lvWonder = finder.findRequiredViewAsType(source, R.id.lv_wonder, "field 'lvWonder'", LRecyclerView.class);
    target.rlWonderBar = finder.findRequiredViewAsType(source, R.id.rl_wonder_bar, "field 'rlWonderBar'", RelativeLayout.class);
    target.spaceView = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
    target.emptyView = finder.findRequiredViewAsType(source, R.id.ev_no_data, "field 'emptyView'", EmptyView.class);
  }

  @Override
  public void unbind()
  {
    T localWonderfulFragment = this.target;
    // Because target is set to null at the end of unbind, a second unbind call fails here.
    if (localWonderfulFragment == null)
      throw new IllegalStateException("Bindings already cleared.");
    localWonderfulFragment.ivWonderfulMenu = null;
    localWonderfulFragment.lvWonder = null;
    localWonderfulFragment.rlWonderBar = null;
    localWonderfulFragment.spaceView = null;
    localWonderfulFragment.emptyView = null;
    this.target = null;
  }
}
