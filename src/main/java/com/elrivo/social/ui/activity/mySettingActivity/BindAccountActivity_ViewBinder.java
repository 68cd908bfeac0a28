/*
 * Connects BindAccountActivity to ButterKnife: bind delegates to bindViews, which wraps target,
 * finder and source in a BindAccountActivityUnbinder returned as the Unbinder.
 */
package com.elrivo.social.ui.activity.mySettingActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BindAccountActivity_ViewBinder implements ViewBinder<BindAccountActivity> {
  @Override
  public Unbinder bind(Finder finder, BindAccountActivity target, Object source) {
    return bindViews(finder, target, source);
  }

  public Unbinder bindViews(Finder finder, BindAccountActivity target, Object source) {
    return new BindAccountActivityUnbinder<>(target, finder, source);
  }
}
