/*
 * A ButterKnife ViewBinder for ListDropDownAdapter.ViewHolder. bind delegates to createUnbinder,
 * which builds a ListDropDownViewHolderUnbinder; that constructor performs the view lookup, and
 * the returned object clears it again on unbind.
 */
package com.elrivo.social.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ListDropDownAdapter$ViewHolder_ViewBinder
    implements ViewBinder<com.elrivo.social.adapter.ListDropDownAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, com.elrivo.social.adapter.ListDropDownAdapter.ViewHolder target,
      Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      com.elrivo.social.adapter.ListDropDownAdapter.ViewHolder target, Object source) {
    return new ListDropDownViewHolderUnbinder<>(target, finder, source);
  }
}
