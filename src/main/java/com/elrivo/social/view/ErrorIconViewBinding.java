/*
 * Binds seven views of the error-icon screen into the target by resource id: the icon and close
 * images, three text views and two buttons. Each lookup fails if its view is absent or of another
 * type. unbind nulls every bound field so the target stops holding views, then drops its own
 * reference.
 */
package com.elrivo.social.view;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

public class ErrorIconViewBinding<T extends ErrorIconView> implements Unbinder {
  protected T target;

  public ErrorIconViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Lookups run in field order, so the first missing view stops the constructor and leaves the
    // later fields unset.
    target.iconIv = finder.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    target.errorTv = finder.findRequiredViewAsType(source, R.id.error_tip, "field 'errorTv'", TextView.class);
    target.contentTv = finder.findRequiredViewAsType(source, R.id.content_tip, "field 'contentTv'", TextView.class);
    target.contentErrorTv = finder.findRequiredViewAsType(source, R.id.content_error_tip, "field 'contentErrorTv'", TextView.class);
    target.changeIconBtn = finder.findRequiredViewAsType(source, R.id.btn_change_icon, "field 'changeIconBtn'", Button.class);
    target.changeCancelBtn = finder.findRequiredViewAsType(source, R.id.btn_change_cancel, "field 'changeCancelBtn'", Button.class);
    target.closeIv = finder.findRequiredViewAsType(source, R.id.iv_close, "field 'closeIv'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Throws on a repeat call, since the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconIv = null;
    target.errorTv = null;
    target.contentTv = null;
    target.contentErrorTv = null;
    target.changeIconBtn = null;
    target.changeCancelBtn = null;
    target.closeIv = null;

    this.target = null;
  }
}
