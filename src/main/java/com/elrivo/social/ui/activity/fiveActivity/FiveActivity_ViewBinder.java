/*
 * Connects FiveActivity to ButterKnife's ViewBinder interface: bind delegates to bindView, which
 * returns a new FiveActivityViewBinder built from the target, finder and source as the Unbinder.
 */
package com.elrivo.social.ui.activity.fiveActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FiveActivity_ViewBinder implements ViewBinder<FiveActivity> {
  @Override
  public Unbinder bind(Finder finder, FiveActivity target, Object source) {
    return bindView(finder, target, source);
  }

  public Unbinder bindView(Finder finder, final FiveActivity target, Object source) {
    return new FiveActivityViewBinder<>((FiveActivity) target, finder, source);
  }
}
