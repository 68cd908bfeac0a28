/*
 * Hooks AuthActivity into the ButterKnife binding library. bind delegates to bindActivity, which
 * returns an AuthActivity_Unbinder built from the target, finder and source.
 */
package com.elrivo.social.my.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AuthActivity_ViewBinder implements ViewBinder<AuthActivity> {
  @Override
  public Unbinder bind(Finder finder, AuthActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, AuthActivity target, Object source) {
    return new AuthActivity_Unbinder<>(target, finder, source);
  }
}
