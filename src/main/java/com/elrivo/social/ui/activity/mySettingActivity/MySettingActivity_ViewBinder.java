/*
 * ButterKnife binder for MySettingActivity: bind builds an unbinder that fills the views and
 * returns it for later clearing.
 */
package com.elrivo.social.ui.activity.mySettingActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MySettingActivity_ViewBinder implements ViewBinder<MySettingActivity> {
  @Override
  public Unbinder bind(Finder finder, MySettingActivity target, Object source) {
    return new MySettingActivityUnbinder<>(target, finder, source);
  }
}
