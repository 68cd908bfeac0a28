/*
 * Binds a FriendsFragment's friend list and its empty view into the fragment's fields, then nulls
 * them on unbind. The target is dropped last, so a repeated unbind throws.
 */
package com.elrivo.social.ui.activity.myFriendsActivity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.EmptyView;

public class FriendsFragmentBinding<T extends FriendsFragment> implements Unbinder {
  protected T target;

  public FriendsFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rlvFriends = finder.findRequiredViewAsType(source, R.id.rlv_friends, "field 'rlvFriends'", RecyclerView.class);
    // The view under tv_nofriends_show must be an EmptyView, or the lookup throws.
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
