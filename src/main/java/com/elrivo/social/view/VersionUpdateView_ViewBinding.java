/*
 * Fills six view fields of the target from source by id and expected type in the constructor.
 * unbind nulls those six fields and then the target reference, so the views are no longer held
 * through them, and a second unbind throws.
 */
package com.elrivo.social.view;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

/**
 * Binds the @BindView fields of VersionUpdateView; each id must be in source with that type or binding
 * throws.
 */
public class VersionUpdateView_ViewBinding<T extends VersionUpdateView> implements Unbinder {
  protected T target;

  public VersionUpdateView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.contentTv = finder.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    // closeIv is looked up as an ImageButton and updateNowBtn as a Button, so changing those
    // widgets' classes in the layout makes binding throw.
    target.closeIv = finder.findRequiredViewAsType(source, R.id.close_iv, "field 'closeIv'", ImageButton.class);
    target.updateNowBtn = finder.findRequiredViewAsType(source, R.id.update_now_btn, "field 'updateNowBtn'", Button.class);
    target.topBgIv = finder.findRequiredViewAsType(source, R.id.top_bg_iv, "field 'topBgIv'", ImageView.class);
    target.flagIv = finder.findRequiredViewAsType(source, R.id.flag_iv, "field 'flagIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scrollView = null;
    target.contentTv = null;
    target.closeIv = null;
    target.updateNowBtn = null;
    target.topBgIv = null;
    target.flagIv = null;

    this.target = null;
  }
}
