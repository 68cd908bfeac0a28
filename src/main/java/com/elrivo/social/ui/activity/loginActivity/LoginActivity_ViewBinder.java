/*
 * Binds LoginActivity's views for ButterKnife by handing target, finder and source to a
 * LoginActivityUnbinder, which it returns as the Unbinder.
 */
package com.elrivo.social.ui.activity.loginActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginActivity_ViewBinder implements ViewBinder<LoginActivity> {
  @Override public Unbinder bind(Finder finder, LoginActivity target, Object source) {
    return new LoginActivityUnbinder<>(target, finder, source);
  }
}
