/*
 * Binds RegistedActivity's views for ButterKnife by handing target, finder and source to a
 * RegistedActivityBinder, which it returns as the Unbinder.
 */
package com.elrivo.social.ui.activity.loginActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegistedActivity_ViewBinder implements ViewBinder<RegistedActivity> {
  @Override public Unbinder bind(Finder finder, RegistedActivity target, Object source) {
    return new RegistedActivityBinder<>(target, finder, source);
  }
}
