package com.elrivo.social.ui.activity.mySettingActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ManageActivity_ViewBinder implements ViewBinder<ManageActivity> {
  @Override
  public Unbinder bind(Finder finder, ManageActivity target, Object source) {
    // Creates the generated binding for this activity's views; the returned Unbinder releases
    // them.
    return new ManageActivityUnbinder<>(target, finder, source);
  }
}
