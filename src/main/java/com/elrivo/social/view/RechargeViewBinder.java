/*
 * Binds the recharge screen's views into a RechargeView: a balance label, two PayModeView options
 * inside a layout, a button, and six MoneySelectionView amount choices. unbind reverses this field
 * by field and releases the target, so the binder serves one bind-unbind cycle.
 */
package com.elrivo.social.view;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

public class RechargeViewBinder<T extends RechargeView> implements Unbinder {
  protected T target;

  public RechargeViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.balanceTv = finder.findRequiredViewAsType(source, R.id.tv_recharge_balance, "field 'balanceTv'", TextView.class);
    // These two are PayModeView instances, the same type whose inner views PayModeViewBinder
    // fills.
    target.wxRb = finder.findRequiredViewAsType(source, R.id.iv_recharge_wx, "field 'wxRb'", PayModeView.class);
    target.aliRb = finder.findRequiredViewAsType(source, R.id.iv_recharge_ali, "field 'aliRb'", PayModeView.class);
    target.rechargeBtn = finder.findRequiredViewAsType(source, R.id.btn_chat_recharge, "field 'rechargeBtn'", Button.class);
    target.selectPayModeRg = finder.findRequiredViewAsType(source, R.id.rg_select_pay_mode, "field 'selectPayModeRg'", LinearLayout.class);
    // The six amount views are bound one id each; adding an amount means adding both a field here
    // and its null-out in unbind.
    target.checkBox10 = finder.findRequiredViewAsType(source, R.id.cb_10, "field 'checkBox10'", MoneySelectionView.class);
    target.checkBox20 = finder.findRequiredViewAsType(source, R.id.cb_20, "field 'checkBox20'", MoneySelectionView.class);
    target.checkBox30 = finder.findRequiredViewAsType(source, R.id.cb_30, "field 'checkBox30'", MoneySelectionView.class);
    target.checkBox50 = finder.findRequiredViewAsType(source, R.id.cb_50, "field 'checkBox50'", MoneySelectionView.class);
    target.checkBox100 = finder.findRequiredViewAsType(source, R.id.cb_100, "field 'checkBox100'", MoneySelectionView.class);
    target.checkBox200 = finder.findRequiredViewAsType(source, R.id.cb_200, "field 'checkBox200'", MoneySelectionView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.balanceTv = null;
    target.wxRb = null;
    target.aliRb = null;
    target.rechargeBtn = null;
    target.selectPayModeRg = null;
    target.checkBox10 = null;
    target.checkBox20 = null;
    target.checkBox30 = null;
    target.checkBox50 = null;
    target.checkBox100 = null;
    target.checkBox200 = null;

    // Releasing the target also makes the guard above trip on any later call.
    this.target = null;
  }
}
