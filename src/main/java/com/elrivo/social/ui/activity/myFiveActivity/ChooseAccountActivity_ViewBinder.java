/*
 * Entry point used by the binding library. bind casts the untyped target to ChooseAccountActivity,
 * and createBinding returns the Unbinder whose constructor does the view lookups. A target of any
 * other type fails the cast.
 */
package com.elrivo.social.ui.activity.myFiveActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseAccountActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(final Finder finder, final Object target, Object source) {
    return createBinding(finder, (ChooseAccountActivity) target, source);
  }

  public Unbinder createBinding(
      final Finder finder,
      final ChooseAccountActivity target,
      Object source
  ) {
    return new ChooseAccountActivity_Unbinder<>(target, finder, source);
  }
}
