/*
 * Binds an OrderCapturerAdapter row holder's views for ButterKnife by returning an
 * OrderCapturerAdapter$ViewHolder_ViewBinding from the finder and source.
 */
package com.elrivo.social.now.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderCapturerAdapter$ViewHolder_ViewBinder implements ViewBinder<OrderCapturerAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OrderCapturerAdapter.ViewHolder target, Object source) {
    return new OrderCapturerAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
