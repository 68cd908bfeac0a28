package com.elrivo.social.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife finds this class by name; the lookups live in SplashViewBinder.
 */
public final class SplashView_ViewBinder implements ViewBinder<SplashView> {
  @Override
  public Unbinder bind(Finder finder, SplashView target, Object source) {
    return new SplashViewBinder<>(target, finder, source);
  }
}
