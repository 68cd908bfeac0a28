/*
 * Connects MasterFragment to its tab strip, content pager, coordinator root and app bar. If the
 * layout lacks any of them, the constructor throws and leaves the fields assigned before that
 * point set.
 */
package com.elrivo.social.master.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.SuperItemView;
import com.elrivo.social.view.TabLayout;

/**
 * Binds the four views of MasterFragment from its @BindView fields, and clears them again on unbind.
 */
public class MasterFragmentUnbinder<T extends MasterFragment> implements Unbinder {
  protected T target;

  public MasterFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tabSuperTitle = finder.findRequiredViewAsType(source, R.id.tab_super_title, "field 'tabSuperTitle'", TabLayout.class);
    target.vpSuperContent = finder.findRequiredViewAsType(source, R.id.vp_super_content, "field 'vpSuperContent'", SuperItemView.class);
    target.mRootView = finder.findRequiredViewAsType(source, R.id.clayout_root, "field 'mRootView'", CoordinatorLayout.class);
    // The app bar comes from the id layout_comment; the id, not the field name, decides which view
    // is used.
    target.appBarLayout = finder.findRequiredViewAsType(source, R.id.layout_comment, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so this call fails instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabSuperTitle = null;
    target.vpSuperContent = null;
    target.mRootView = null;
    target.appBarLayout = null;

    this.target = null;
  }
}
