/*
 * Entry point for view binding of FriendsFrag: bind hands off to createUnbinder, whose unbinder
 * does the field lookups in its constructor and is returned for later unbinding.
 */
package com.elrivo.social.ui.activity.myFriendsActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendsFrag_ViewBinder implements ViewBinder<FriendsFrag> {
  @Override
  public Unbinder bind(final Finder finder, final FriendsFrag target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final FriendsFrag target, Object source) {
    return new FriendsFragUnbinder<>(target, finder, source);
  }
}
