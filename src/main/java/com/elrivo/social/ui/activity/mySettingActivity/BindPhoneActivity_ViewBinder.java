/*
 * Connects BindPhoneActivity to ButterKnife: bind delegates to bindViews, which wraps target,
 * finder and source in a BindPhoneActivityUnbinder returned as the Unbinder.
 */
package com.elrivo.social.ui.activity.mySettingActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BindPhoneActivity_ViewBinder implements ViewBinder<BindPhoneActivity> {
  @Override
  public Unbinder bind(Finder finder, BindPhoneActivity target, Object source) {
    return bindViews(finder, target, source);
  }

  public Unbinder bindViews(Finder finder, BindPhoneActivity target, Object source) {
    return new BindPhoneActivityUnbinder<>(target, finder, source);
  }
}
