/*
 * Looks up the close icon and the open-active frame in the source by resource id and stores them
 * in the target's fields. unbind later nulls those fields and releases the target.
 */
package com.elrivo.social.view;

import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

public class ActiveViewBinding<T extends ActiveView> implements Unbinder {
  protected T target;

  public ActiveViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.closeIv = finder.findRequiredViewAsType(source, R.id.iv_close, "field 'closeIv'", ImageView.class);
    target.openActiveLayout = finder.findRequiredViewAsType(source, R.id.open_active_layout, "field 'openActiveLayout'", FrameLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.closeIv = null;
    target.openActiveLayout = null;

    this.target = null;
  }
}
