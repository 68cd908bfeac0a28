/*
 * Builds ButterKnife view bindings for ChangePhoneModeTwoActivity by passing target, finder and
 * source to ChangePhoneModeTwoActivityUnbinder and returning it for later unbinding.
 */
package com.elrivo.social.ui.activity.mySettingActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChangePhoneModeTwoActivity_ViewBinder implements ViewBinder<ChangePhoneModeTwoActivity> {
  @Override
  public Unbinder bind(Finder finder, ChangePhoneModeTwoActivity target, Object source) {
    return new ChangePhoneModeTwoActivityUnbinder<>(target, finder, source);
  }
}
