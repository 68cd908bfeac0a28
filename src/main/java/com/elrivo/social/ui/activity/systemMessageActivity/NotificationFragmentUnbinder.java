/*
 * Binds a NotificationFragment's recycler list and empty-state view from source through
 * ButterKnife's Finder, each looked up by a required id. unbind later nulls both fields and drops
 * the target.
 */
package com.elrivo.social.ui.activity.systemMessageActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.EmptyView;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class NotificationFragmentUnbinder<T extends NotificationFragment> implements
    Unbinder {
  protected T target;

  public NotificationFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.systemMessageRc = finder.findRequiredViewAsType(source, R.id.rc_system_message, "field 'systemMessageRc'", LRecyclerView.class);
    target.emptyView = finder.findRequiredViewAsType(source, R.id.ev_no_data, "field 'emptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a second call fails here instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.systemMessageRc = null;
    target.emptyView = null;

    this.target = null;
  }
}
