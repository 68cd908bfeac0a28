/*
 * Connects OrderPayView to ButterKnife. bind passes the target, finder and source to a new
 * OrderPayViewBinding and returns it as the Unbinder.
 */
package com.elrivo.social.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderPayView_ViewBinder implements ViewBinder<OrderPayView> {
  @Override public Unbinder bind(Finder finder, OrderPayView target, Object source) {
    return new OrderPayViewBinding<>(target, finder, source);
  }
}
