/*
 * Builds ButterKnife view bindings for ChangePhoneModeOneActivity by handing the target, finder
 * and source to ChangePhoneModeOneActivityUnbinder, which the caller keeps to release them later.
 */
package com.elrivo.social.ui.activity.mySettingActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChangePhoneModeOneActivity_ViewBinder implements ViewBinder<ChangePhoneModeOneActivity> {
  @Override
  public Unbinder bind(Finder finder, ChangePhoneModeOneActivity target, Object source) {
    return new ChangePhoneModeOneActivityUnbinder<>(target, finder, source);
  }
}
