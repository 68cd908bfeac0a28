package com.elrivo.social.ui.activity.systemMessageActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the SystemMessageActivityUnbinder that binds this screen's views and later clears them.
 */
public final class SystemMessageActivity_ViewBinder implements ViewBinder<SystemMessageActivity> {
  @Override
  public Unbinder bind(Finder finder, SystemMessageActivity target, Object source) {
    return new SystemMessageActivityUnbinder<>(target, finder, source);
  }
}
