/*
 * Fills eight fields of an OrderPayView from source: the order title and hint, three fee text
 * views, the pay-mode prompt and label, and the recharge button. Each lookup checks the view's
 * class, so a layout that changes one of these views to another class fails at bind time rather
 * than at first use. unbind clears all eight and then the target, so it works only once.
 */
package com.elrivo.social.view;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

/**
 * Binds the @BindView fields of OrderPayView; each id must be in source with that type or binding
 * throws.
 */
public class OrderPayViewBinding<T extends OrderPayView> implements Unbinder {
  protected T target;

  public OrderPayViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvOrderTitle = finder.findRequiredViewAsType(source, R.id.tv_order_title, "field 'mTvOrderTitle'", TextView.class);
    target.mTvOrderHint = finder.findRequiredViewAsType(source, R.id.tv_order_hint, "field 'mTvOrderHint'", TextView.class);
    target.mTvOrderBasefee = finder.findRequiredViewAsType(source, R.id.tv_order_basefee, "field 'mTvOrderBasefee'", TextView.class);
    target.mTvOrderAddfee = finder.findRequiredViewAsType(source, R.id.tv_order_addfee, "field 'mTvOrderAddfee'", TextView.class);
    target.mTvOrderAllfee = finder.findRequiredViewAsType(source, R.id.tv_order_allfee, "field 'mTvOrderAllfee'", TextView.class);
    target.mTvChoosePayMode = finder.findRequiredViewAsType(source, R.id.tv_choose_paymode, "field 'mTvChoosePayMode'", TextView.class);
    // The field is mTvPayMode but the id is tv_pay_model; the id must match the layout exactly as
    // written.
    target.mTvPayMode = finder.findRequiredViewAsType(source, R.id.tv_pay_model, "field 'mTvPayMode'", TextView.class);
    // The lookup is cast to Button, so the layout must use Button or a subclass under
    // btn_recharge.
    target.mBtnRecharge = finder.findRequiredViewAsType(source, R.id.btn_recharge, "field 'mBtnRecharge'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvOrderTitle = null;
    target.mTvOrderHint = null;
    target.mTvOrderBasefee = null;
    target.mTvOrderAddfee = null;
    target.mTvOrderAllfee = null;
    target.mTvChoosePayMode = null;
    target.mTvPayMode = null;
    target.mBtnRecharge = null;

    // With target null, a repeated unbind is caught by the check above.
    this.target = null;
  }
}
