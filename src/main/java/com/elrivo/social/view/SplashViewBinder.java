/*
 * Binds a SplashView's icon, title and content views from source by resource id, and nulls them in
 * unbind; after that the binder drops its target and refuses a second unbind.
 */
package com.elrivo.social.view;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

public class SplashViewBinder<T extends SplashView> implements Unbinder {
  protected T target;

  public SplashViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.iconIv = finder.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    target.titleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentTv = finder.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so it throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconIv = null;
    target.titleTv = null;
    target.contentTv = null;

    this.target = null;
  }
}
