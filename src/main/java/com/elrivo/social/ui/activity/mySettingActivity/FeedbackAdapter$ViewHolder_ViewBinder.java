/*
 * Builds ButterKnife bindings for one FeedbackAdapter.ViewHolder by passing target, finder and
 * source to FeedbackViewHolderUnbinder and returning it.
 */
package com.elrivo.social.ui.activity.mySettingActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedbackAdapter$ViewHolder_ViewBinder implements ViewBinder<FeedbackAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, FeedbackAdapter.ViewHolder target, Object source) {
    return new FeedbackViewHolderUnbinder<>(target, finder, source);
  }
}
