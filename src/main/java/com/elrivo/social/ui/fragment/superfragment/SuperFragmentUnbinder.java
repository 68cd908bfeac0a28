/*
 * Attaches the tab strip, content pager, spacer view and app bar of a SuperFragment. The
 * constructor looks each one up in source, and unbind() nulls the four fields and forgets the
 * fragment. Calling unbind() twice throws IllegalStateException.
 */
package com.elrivo.social.ui.fragment.superfragment;

import android.support.design.widget.AppBarLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.SuperItemView;
import com.elrivo.social.view.TabLayout;

public class SuperFragmentUnbinder<T extends SuperFragment> implements Unbinder {
  protected T target;

  public SuperFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tabSuperTitle = finder.findRequiredViewAsType(source,  R.id.tab_super_title, "field 'tabSuperTitle'", TabLayout.class);
    target.vpSuperContent = finder.findRequiredViewAsType(source,  R.id.vp_super_content, "field 'vpSuperContent'", SuperItemView.class);
    // Looked up without a type, so any View with this id is accepted.
    target.spaceView = finder.findRequiredView(source,  R.id.space_view, "field 'spaceView'");
    // The AppBarLayout field is filled from the layout_comment id, so that id must hold an
    // AppBarLayout.
    target.appBarLayout = finder.findRequiredViewAsType(source, R.id.layout_comment, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabSuperTitle = null;
    target.vpSuperContent = null;
    target.spaceView = null;
    target.appBarLayout = null;

    // Clearing the reference last makes a repeated unbind() fail at the guard.
    this.target = null;
  }
}
