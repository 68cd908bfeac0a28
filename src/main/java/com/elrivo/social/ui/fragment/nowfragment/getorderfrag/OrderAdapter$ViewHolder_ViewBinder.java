/*
 * ButterKnife binder for OrderAdapter's row ViewHolder: bind forwards finder, holder and source to
 * bindViewHolder, which returns a new OrderItemViewBinder as that row's Unbinder.
 */
package com.elrivo.social.ui.fragment.nowfragment.getorderfrag;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderAdapter$ViewHolder_ViewBinder implements ViewBinder<OrderAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OrderAdapter.ViewHolder target, Object source) {
    return bindViewHolder(finder, target, source);
  }

  public Unbinder bindViewHolder(
    Finder finder,
    OrderAdapter.ViewHolder target,
    Object source) {
    return new OrderItemViewBinder<>(target, finder, source);
  }
}
