package com.elrivo.social.ui.activity.myFiveActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * A {@link ViewBinder} to help you bind view fields and methods in the {@link WalletRecordActivity}
 * .
 * <p>
 * Generated code from Butter Knife. Do not modify!
 */
public final class WalletRecordActivity_ViewBinder implements ViewBinder<WalletRecordActivity> {
  /**
   * Binding is handed to WalletRecordViewBinder, and its return value is what later releases the
   * bound views.
   */
  @Override
  public Unbinder bind(Finder finder, WalletRecordActivity target, Object source) {
    return bindWalletRecordActivity(finder, target, source);
  }

  public Unbinder bindWalletRecordActivity(Finder finder, WalletRecordActivity target,
      Object source) {
    return new WalletRecordViewBinder<>(target, finder, source);
  }
}
