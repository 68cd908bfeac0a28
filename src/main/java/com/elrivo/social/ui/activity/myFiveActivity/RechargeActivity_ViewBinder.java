/*
 * ButterKnife view binder for RechargeActivity: bind passes the target, finder and source to
 * RechargeViewBinder and returns it as the Unbinder.
 */
package com.elrivo.social.ui.activity.myFiveActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RechargeActivity_ViewBinder implements ViewBinder<RechargeActivity> {
  @Override
  public Unbinder bind(Finder finder, RechargeActivity target, Object source) {
    return new RechargeViewBinder<>(target, finder, source);
  }
}
