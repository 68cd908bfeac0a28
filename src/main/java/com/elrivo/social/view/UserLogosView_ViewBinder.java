/*
 * Binds a UserLogosView by constructing a UserLogosView_ViewBinding from the target, finder and
 * source it receives.
 */
package com.elrivo.social.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserLogosView_ViewBinder implements ViewBinder<UserLogosView> {
  @Override
  public Unbinder bind(Finder finder, UserLogosView target, Object source) {
    return new UserLogosView_ViewBinding<>(target, finder, source);
  }
}
