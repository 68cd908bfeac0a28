/*
 * Hooks AboutFiveActivity into the ButterKnife binding library. bind delegates to bindActivity,
 * which returns an AboutFiveActivity_Unbinder built from the target, finder and source.
 */
package com.elrivo.social.my.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AboutFiveActivity_ViewBinder implements ViewBinder<AboutFiveActivity> {
  @Override
  public Unbinder bind(Finder finder, AboutFiveActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, AboutFiveActivity target, Object source) {
    return new AboutFiveActivity_Unbinder<>(target, finder, source);
  }
}
