/*
 * Fills five fields of the target, four text views and the recharge button, with views found by id
 * in the source. findRequiredViewAsType fails if any view is absent or of another type. unbind
 * clears the same five fields and then the stored target, so it can succeed only once.
 */
package com.elrivo.social.view;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

public class BalanceNotEnoughViewBinding<T extends BalanceNotEnoughView> implements Unbinder {
  protected T target;

  public BalanceNotEnoughViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.gxFeeTv = finder.findRequiredViewAsType(source, R.id.tv_gxfee, "field 'gxFeeTv'", TextView.class);
    target.payDesTv = finder.findRequiredViewAsType(source, R.id.tv_pay_tip_des, "field 'payDesTv'", TextView.class);
    target.allMoneyTv = finder.findRequiredViewAsType(source, R.id.tv_all_money, "field 'allMoneyTv'", TextView.class);
    target.walletBalanceTv = finder.findRequiredViewAsType(source, R.id.tv_wallet_balance, "field 'walletBalanceTv'", TextView.class);
    target.rechargeBtn = finder.findRequiredViewAsType(source, R.id.btn_recharge, "field 'rechargeBtn'", Button.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gxFeeTv = null;
    target.payDesTv = null;
    target.allMoneyTv = null;
    target.walletBalanceTv = null;
    target.rechargeBtn = null;

    // Clearing target is what makes any later unbind call throw.
    this.target = null;
  }
}
