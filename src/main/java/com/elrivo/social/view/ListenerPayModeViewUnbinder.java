/*
 * Assigns a ListenerPayModeView's three pay-mode text views and its close image from source by id
 * and type, and clears them on unbind. Binding happens in the constructor. After unbind the fields
 * are null, and a second unbind throws IllegalStateException.
 */
package com.elrivo.social.view;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

/**
 * Binds the @BindView fields of ListenerPayModeView; each id must be in source with that type or binding
 * throws.
 */
public class ListenerPayModeViewUnbinder<T extends ListenerPayModeView> implements Unbinder {
  protected T target;

  public ListenerPayModeViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.payModeAlipayTv = finder.findRequiredViewAsType(source, R.id.listener_pay_mode_alipay_tv, "field 'payModeAlipayTv'", TextView.class);
    target.payModeWXTv = finder.findRequiredViewAsType(source, R.id.listener_pay_mode_wx_tv, "field 'payModeWXTv'", TextView.class);
    target.payModeFiveTv = finder.findRequiredViewAsType(source, R.id.listener_pay_mode_five_tv, "field 'payModeFiveTv'", TextView.class);
    // iv_close is also looked up by ListenerPayViewBinding. Each binder gets the first view with
    // that id under the source it is given.
    target.closeIv = finder.findRequiredViewAsType(source, R.id.iv_close, "field 'closeIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.payModeAlipayTv = null;
    target.payModeWXTv = null;
    target.payModeFiveTv = null;
    target.closeIv = null;

    this.target = null;
  }
}
