/*
 * Adapts PayModeView to ButterKnife's ViewBinder interface: bind forwards to bindPayModeView,
 * which wraps the target, finder and source in a new PayModeViewBinder returned as the Unbinder.
 */
package com.elrivo.social.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayModeView_ViewBinder implements ViewBinder<PayModeView> {
  @Override
  public Unbinder bind(Finder finder, PayModeView target, Object source) {
    return bindPayModeView(finder, target, source);
  }

  public Unbinder bindPayModeView(Finder finder, PayModeView target, Object source) {
    return new PayModeViewBinder<>(target, finder, source);
  }
}
