/*
 * The constructor assigns three view fields of the target by id lookup in source; unbind nulls
 * them and drops the target, so a second unbind throws.
 */
package com.elrivo.social.view;

import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

/**
 * Binds the @BindView fields of TalkaboutView; each id must be in source with that type or binding
 * throws.
 */
public class TalkaboutView_ViewBinding<T extends TalkaboutView> implements Unbinder {
  protected T target;

  public TalkaboutView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Lookups run in this order; if one throws, the fields assigned before it stay set.
    target.talkaboutLayout = finder.findRequiredViewAsType(source, R.id.talkabout_layout, "field 'talkaboutLayout'", FrameLayout.class);
    target.talkaboutCountTv = finder.findRequiredViewAsType(source, R.id.talkabout_count_tv, "field 'talkaboutCountTv'", TextView.class);
    target.waveView = finder.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", WaveView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.talkaboutLayout = null;
    target.talkaboutCountTv = null;
    target.waveView = null;

    this.target = null;
  }
}
