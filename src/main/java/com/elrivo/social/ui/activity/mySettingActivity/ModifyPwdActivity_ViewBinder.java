package com.elrivo.social.ui.activity.mySettingActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModifyPwdActivity_ViewBinder implements ViewBinder<ModifyPwdActivity> {
  @Override
  public Unbinder bind(Finder finder, ModifyPwdActivity target, Object source) {
    // Creates the generated binding for this activity's views; the returned Unbinder releases
    // them.
    return new ModifyPwdActivityUnbinder<>(target, finder, source);
  }
}
