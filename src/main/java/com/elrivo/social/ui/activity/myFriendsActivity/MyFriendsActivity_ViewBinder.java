/*
 * View-binding entry for MyFriendsActivity: bind delegates to createUnbinder, which builds the
 * unbinder that performs the lookups in its constructor; the caller keeps it to unbind later.
 */
package com.elrivo.social.ui.activity.myFriendsActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyFriendsActivity_ViewBinder implements ViewBinder<MyFriendsActivity> {
  @Override
  public Unbinder bind(final Finder finder, final MyFriendsActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final MyFriendsActivity target,
      Object source) {
    return new MyFriendsActivityUnbinder<>(target, finder, source);
  }
}
