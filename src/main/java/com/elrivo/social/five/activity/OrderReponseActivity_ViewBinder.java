/*
 * Hands ButterKnife a view binding for OrderReponseActivity: each bind call returns a new
 * OrderReponseActivity_ViewBinding for the given target, finder and source.
 */
package com.elrivo.social.five.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderReponseActivity_ViewBinder implements ViewBinder<OrderReponseActivity> {
  @Override
  public Unbinder bind(Finder finder, OrderReponseActivity target, Object source) {
    return new OrderReponseActivity_ViewBinding<>(target, finder, source);
  }
}
