package com.elrivo.social.view;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

/**
 * Binds the @BindView fields of AudioPermissionView; each id must be in source with that type or binding
 * throws.
 */
public class AudioPermissionViewBinding<T extends AudioPermissionView> implements Unbinder {
  protected T target;

  public AudioPermissionViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mLLayoutAudio = finder.findRequiredViewAsType(source, R.id.llayout_audio_premission, "field 'mLLayoutAudio'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLLayoutAudio = null;

    this.target = null;
  }
}
