/*
 * Binds the content text, the OK text view, the background layout and the flag image of a
 * FirstAppView by resource id, and fails on any missing or mistyped view. unbind nulls those four
 * fields and then its target, so it works only once.
 */
package com.elrivo.social.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

public class FirstAppViewBinding<T extends FirstAppView> implements Unbinder {
  protected T target;

  public FirstAppViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.contentTv = finder.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    // okBtn is bound as a TextView, so the view with this id must be a TextView or a subclass of
    // it.
    target.okBtn = finder.findRequiredViewAsType(source, R.id.ok_btn, "field 'okBtn'", TextView.class);
    target.backgroundLayout = finder.findRequiredViewAsType(source, R.id.background_layout, "field 'backgroundLayout'", LinearLayout.class);
    target.flagIv = finder.findRequiredViewAsType(source, R.id.flag_iv, "field 'flagIv'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentTv = null;
    target.okBtn = null;
    target.backgroundLayout = null;
    target.flagIv = null;

    this.target = null;
  }
}
