/*
 * Connects OrderPayModeView to ButterKnife. bind passes the target, finder and source to a new
 * OrderPayModeViewBinding and returns it as the Unbinder.
 */
package com.elrivo.social.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderPayModeView_ViewBinder implements ViewBinder<OrderPayModeView> {
  @Override public Unbinder bind(Finder finder, OrderPayModeView target, Object source) {
    return new OrderPayModeViewBinding<>(target, finder, source);
  }
}
