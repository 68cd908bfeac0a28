/*
 * Wires the invitation screen's filter menu, list, empty view and root layout into the activity at
 * bind time and clears them at unbind. The constructor must run before any of those fields is
 * read.
 */
package com.elrivo.social.master.activity;

import android.widget.LinearLayout;
import com.elrivo.social.view.EmptyView;
import com.elrivo.social.view.ExpandTabView2;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

/**
 * Binds the @BindView fields of InviteListActivity; each id must be in source with that type or binding
 * throws.
 */
public class InviteListActivityUnbinder<T extends InviteListActivity> implements Unbinder {
  protected T target;

  public InviteListActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each id is looked up in source and cast to the given class; the quoted text only names the
    // field in the error message.
    target.inviteDropmenu = finder.findRequiredViewAsType(source, R.id.invite_dropmenu, "field 'inviteDropmenu'", ExpandTabView2.class);
    target.lvInvite = finder.findRequiredViewAsType(source, R.id.lv_invite, "field 'lvInvite'", LRecyclerView.class);
    target.emptyView = finder.findRequiredViewAsType(source, R.id.ev_no_data, "field 'emptyView'", EmptyView.class);
    target.activityInvite = finder.findRequiredViewAsType(source, R.id.activity_invite, "field 'activityInvite'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inviteDropmenu = null;
    target.lvInvite = null;
    target.emptyView = null;
    target.activityInvite = null;

    this.target = null;
  }
}
