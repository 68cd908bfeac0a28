/*
 * Gives Butter Knife a binding entry point for WalletActivity: bind forwards to
 * bindWalletActivity, which returns a new WalletViewBinder built from the same target, finder and
 * source.
 */
package com.elrivo.social.ui.activity.myFiveActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * <p>
 * Generated code from Butter Knife. Do not modify!
 */
public final class WalletActivity_ViewBinder implements ViewBinder<WalletActivity> {
  @Override
  public Unbinder bind(Finder finder, WalletActivity target, Object source) {
    return bindWalletActivity(finder, target, source);
  }

  public Unbinder bindWalletActivity(Finder finder, WalletActivity target, Object source) {
    return new WalletViewBinder<>(target, finder, source);
  }
}
