/*
 * Casts the untyped target to HelpActivity and returns a HelpActivityUnbinder built from it, the
 * finder and the source.
 */
package com.elrivo.social.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HelpActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (HelpActivity) target, source);
  }

  public Unbinder createUnbinder(Finder finder, HelpActivity target,
      Object source) {
    return new HelpActivityUnbinder<HelpActivity>(target, finder, source);
  }
}
