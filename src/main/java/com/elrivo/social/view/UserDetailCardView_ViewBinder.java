/*
 * Binds a UserDetailCardView by constructing a UserDetailCardView_ViewBinding from the target,
 * finder and source it receives.
 */
package com.elrivo.social.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserDetailCardView_ViewBinder implements ViewBinder<UserDetailCardView> {
  @Override
  public Unbinder bind(Finder finder, UserDetailCardView target, Object source) {
    return new UserDetailCardView_ViewBinding<>(target, finder, source);
  }
}
