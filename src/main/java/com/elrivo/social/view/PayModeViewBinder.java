/*
 * Fills a PayModeView's background layout and two image views from source by resource id, and
 * nulls them in unbind; after that the binder holds no target, so calling unbind twice throws
 * IllegalStateException.
 */
package com.elrivo.social.view;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

public class PayModeViewBinder<T extends PayModeView> implements Unbinder {
  protected T target;

  public PayModeViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.moneyLayout = finder.findRequiredViewAsType(source, R.id.bg_money_layout, "field 'moneyLayout'", RelativeLayout.class);
    target.payModeIv = finder.findRequiredViewAsType(source, R.id.iv_pay_model, "field 'payModeIv'", ImageView.class);
    target.selectionIv = finder.findRequiredViewAsType(source, R.id.iv_selection, "field 'selectionIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.moneyLayout = null;
    target.payModeIv = null;
    target.selectionIv = null;

    // Dropping the target lets the view be collected and marks the binder as spent.
    this.target = null;
  }
}
