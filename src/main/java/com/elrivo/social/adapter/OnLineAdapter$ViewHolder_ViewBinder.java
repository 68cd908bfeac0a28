/*
 * A ButterKnife ViewBinder for OnLineAdapter.ViewHolder. bind delegates to createUnbinder, which
 * builds an OnLineViewHolderUnbinder; that constructor looks up all the row's views.
 */
package com.elrivo.social.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OnLineAdapter$ViewHolder_ViewBinder
    implements ViewBinder<com.elrivo.social.adapter.OnLineAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, com.elrivo.social.adapter.OnLineAdapter.ViewHolder target,
      Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      com.elrivo.social.adapter.OnLineAdapter.ViewHolder target, Object source) {
    return new OnLineViewHolderUnbinder<>(target, finder, source);
  }
}
