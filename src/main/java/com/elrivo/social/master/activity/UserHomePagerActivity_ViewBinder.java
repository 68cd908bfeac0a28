/*
 * Connects ButterKnife to UserHomePagerActivity: bind casts the target, which throws
 * ClassCastException for any other type, then initBinding builds and returns a
 * UserHomePagerActivityBinder.
 */
package com.elrivo.social.master.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserHomePagerActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return initBinding(finder, (UserHomePagerActivity) target, source);
  }

  public Unbinder initBinding(Finder finder, UserHomePagerActivity target, Object source) {
    return new UserHomePagerActivityBinder<UserHomePagerActivity>(target, finder, source);
  }
}
