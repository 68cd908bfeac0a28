/*
 * Adapts RechargeView to ButterKnife's ViewBinder interface: bind forwards to bindRechargeView,
 * which wraps the target, finder and source in a new RechargeViewBinder returned as the Unbinder.
 */
package com.elrivo.social.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RechargeView_ViewBinder implements ViewBinder<RechargeView> {
  @Override
  public Unbinder bind(Finder finder, RechargeView target, Object source) {
    return bindRechargeView(finder, target, source);
  }

  public Unbinder bindRechargeView(Finder finder, RechargeView target, Object source) {
    return new RechargeViewBinder<>(target, finder, source);
  }
}
