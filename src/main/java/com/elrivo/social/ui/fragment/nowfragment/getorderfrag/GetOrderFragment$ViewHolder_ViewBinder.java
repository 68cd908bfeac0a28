/*
 * ButterKnife binder for the fragment's detail-popup ViewHolder: bind hands its finder, target and
 * source to bindViewHolder, which returns a new OrderDetailViewBinder as the Unbinder for that
 * holder.
 */
package com.elrivo.social.ui.fragment.nowfragment.getorderfrag;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GetOrderFragment$ViewHolder_ViewBinder implements ViewBinder<GetOrderFragment.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, GetOrderFragment.ViewHolder target, Object source) {
    return bindViewHolder(finder, target, source);
  }

  public Unbinder bindViewHolder(
    Finder finder,
    GetOrderFragment.ViewHolder target,
    Object source) {
    return new OrderDetailViewBinder<>(target, finder, source);
  }
}
