/*
 * Binds FriendsFrag's two annotated view fields from a layout source on construction and clears
 * them on unbind; a second unbind throws because the target has already been dropped.
 */
package com.elrivo.social.ui.activity.myFriendsActivity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.EmptyView;

public class FriendsFragUnbinder<T extends FriendsFrag> implements Unbinder {
  protected T target;

  public FriendsFragUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a layout missing either id fails here instead of leaving a null
    // field.
    target.rlvFriends = finder.findRequiredViewAsType(source, R.id.rlv_friends, "field 'rlvFriends'", RecyclerView.class);
    target.tvNofriendsShow = finder.findRequiredViewAsType(source, R.id.tv_nofriends_show, "field 'tvNofriendsShow'", EmptyView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlvFriends = null;
    target.tvNofriendsShow = null;

    this.target = null;
  }
}
