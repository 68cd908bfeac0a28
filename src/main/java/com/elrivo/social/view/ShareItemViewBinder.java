/*
 * Binds one share entry's icon, a Umeng SocializeImageView, and its label into a ShareItemView,
 * and nulls both on unbind; the binder then forgets the target, so it cannot unbind twice.
 */
package com.elrivo.social.view;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.umeng.socialize.shareboard.SocializeImageView;

public class ShareItemViewBinder<T extends ShareItemView> implements Unbinder {
  protected T target;

  public ShareItemViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.shareIv = finder.findRequiredViewAsType(source, R.id.socialize_image_view, "field 'shareIv'", SocializeImageView.class);
    target.shareTv = finder.findRequiredViewAsType(source, R.id.socialize_text_view, "field 'shareTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws when unbind has already run on this binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shareIv = null;
    target.shareTv = null;

    this.target = null;
  }
}
