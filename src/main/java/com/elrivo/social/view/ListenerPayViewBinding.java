/*
 * Binds a ListenerPayView's pay-mode label, confirm button, close image and the frame holding the
 * pay-mode choices, and nulls them on unbind. A missing or mistyped view fails the constructor.
 * The target is dropped after one unbind, so a second call throws.
 */
package com.elrivo.social.view;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

/**
 * Binds the @BindView fields of ListenerPayView; each id must be in source with that type or binding
 * throws.
 */
public class ListenerPayViewBinding<T extends ListenerPayView> implements Unbinder {
  protected T target;

  public ListenerPayViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.payModeTv = finder.findRequiredViewAsType(source, R.id.listener_pay_mode_tv, "field 'payModeTv'", TextView.class);
    target.confirmPayBtn = finder.findRequiredViewAsType(source, R.id.listener_confirm_pay_btn, "field 'confirmPayBtn'", Button.class);
    target.closeIv = finder.findRequiredViewAsType(source, R.id.iv_close, "field 'closeIv'", ImageView.class);
    // If this lookup throws, the fields above are already set on target, because each one is
    // assigned as soon as it is found.
    target.listenerPayModeLayout = finder.findRequiredViewAsType(source, R.id.listener_pay_mode_layout, "field 'listenerPayModeLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.payModeTv = null;
    target.confirmPayBtn = null;
    target.closeIv = null;
    target.listenerPayModeLayout = null;

    this.target = null;
  }
}
