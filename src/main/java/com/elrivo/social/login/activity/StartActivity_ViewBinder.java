/*
 * Implements ButterKnife's ViewBinder for StartActivity: bind passes straight to createUnbinder,
 * which returns a new StartActivityUnbinder built from the target, the finder and the source.
 */
package com.elrivo.social.login.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StartActivity_ViewBinder implements ViewBinder<StartActivity> {
  @Override
  public Unbinder bind(Finder finder, StartActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(
      Finder finder, StartActivity target, Object source) {
    return new StartActivityUnbinder<>(target, finder, source);
  }
}
