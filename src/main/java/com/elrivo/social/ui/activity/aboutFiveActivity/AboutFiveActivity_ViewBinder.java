/*
 * Serves as the Butter Knife binder for AboutFiveActivity. bind delegates to createUnbinder, which
 * builds an AboutFiveActivityUnbinder; that object does all the view lookups at once and is
 * returned so the bindings can be cleared later.
 */
package com.elrivo.social.ui.activity.aboutFiveActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AboutFiveActivity_ViewBinder implements ViewBinder<AboutFiveActivity> {
  @Override
  public Unbinder bind(Finder finder, AboutFiveActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, AboutFiveActivity target, Object source) {
    return new AboutFiveActivityUnbinder<>(target, finder, source);
  }
}
