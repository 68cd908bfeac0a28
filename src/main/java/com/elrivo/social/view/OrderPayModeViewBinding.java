/*
 * Binds the four choice rows of an OrderPayModeView (balance, WX pay, Alipay and cancel) as
 * TextViews found in source, and nulls them on unbind. Any absent id or non-TextView fails the
 * constructor. Calling unbind a second time throws because target is already null.
 */
package com.elrivo.social.view;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

/**
 * Binds the @BindView fields of OrderPayModeView; each id must be in source with that type or binding
 * throws.
 */
public class OrderPayModeViewBinding<T extends OrderPayModeView> implements Unbinder {
  protected T target;

  public OrderPayModeViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvChooseBalance = finder.findRequiredViewAsType(source, R.id.tv_choose_balance, "field 'mTvChooseBalance'", TextView.class);
    target.mTvChooseWXPay = finder.findRequiredViewAsType(source, R.id.tv_choose_wxpay, "field 'mTvChooseWXPay'", TextView.class);
    target.mTvChooseAlipay = finder.findRequiredViewAsType(source, R.id.tv_choose_alipay, "field 'mTvChooseAlipay'", TextView.class);
    target.mTvChooseCancel = finder.findRequiredViewAsType(source, R.id.tv_choose_cancel, "field 'mTvChooseCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvChooseBalance = null;
    target.mTvChooseWXPay = null;
    target.mTvChooseAlipay = null;
    target.mTvChooseCancel = null;

    // Dropping the target marks the binding as spent and releases this binder's reference to the
    // view.
    this.target = null;
  }
}
