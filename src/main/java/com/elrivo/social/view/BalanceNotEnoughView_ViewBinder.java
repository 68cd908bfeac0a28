package com.elrivo.social.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife finds this class by name; the lookups live in BalanceNotEnoughViewBinding.
 */
public final class BalanceNotEnoughView_ViewBinder implements ViewBinder<BalanceNotEnoughView> {
  @Override
  public Unbinder bind(Finder finder, BalanceNotEnoughView target, Object source) {
    return new BalanceNotEnoughViewBinding<>(target, finder, source);
  }
}
