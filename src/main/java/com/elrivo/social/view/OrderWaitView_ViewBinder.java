/*
 * Connects OrderWaitView to ButterKnife. bind passes the target, finder and source to a new
 * OrderWaitViewBinding and returns it as the Unbinder.
 */
package com.elrivo.social.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderWaitView_ViewBinder implements ViewBinder<OrderWaitView> {
  @Override public Unbinder bind(Finder finder, OrderWaitView target, Object source) {
    return new OrderWaitViewBinding<>(target, finder, source);
  }
}
