/*
 * Assigns NothingFragment's tab bar, list and empty view from its layout by id, and clears them on
 * unbind. A missing view fails the lookup at once, and a second unbind throws because target is
 * already null.
 */
package com.elrivo.social.ui.fragment.nowfragment.onlinefrag;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.EmptyView;
import com.elrivo.social.view.ExpandTabView2;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class OnlineViewBinder<T extends NothingFragment> implements Unbinder {
  protected T target;

  public OnlineViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Once unbind has nulled onlineTabView, closeTabs in the fragment skips the popup call.
    target.onlineTabView = finder.findRequiredViewAsType(source, R.id.online_tab_view, "field 'onlineTabView'", ExpandTabView2.class);
    target.lvOnline = finder.findRequiredViewAsType(source, R.id.lv_online, "field 'lvOnline'", LRecyclerView.class);
    target.emptyView = finder.findRequiredViewAsType(source, R.id.ev_no_data, "field 'emptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.onlineTabView = null;
    target.lvOnline = null;
    target.emptyView = null;

    this.target = null;
  }
}
