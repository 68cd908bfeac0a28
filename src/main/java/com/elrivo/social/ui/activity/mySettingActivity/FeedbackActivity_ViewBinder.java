/*
 * Builds ButterKnife view bindings for FeedbackActivity through FeedbackActivityUnbinder, built
 * from target, finder and source, and returns it for later unbinding.
 */
package com.elrivo.social.ui.activity.mySettingActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedbackActivity_ViewBinder implements ViewBinder<FeedbackActivity> {
  @Override
  public Unbinder bind(Finder finder, FeedbackActivity target, Object source) {
    return new FeedbackActivityUnbinder<>(target, finder, source);
  }
}
