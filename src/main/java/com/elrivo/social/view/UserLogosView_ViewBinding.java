/*
 * The constructor takes five view fields of the target from source by id and type; unbind sets the
 * same five back to null, then drops the target, after which a repeat unbind throws.
 */
package com.elrivo.social.view;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

/**
 * Binds the @BindView fields of UserLogosView; each id must be in source with that type or binding
 * throws.
 */
public class UserLogosView_ViewBinding<T extends UserLogosView> implements Unbinder {
  protected T target;

  public UserLogosView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A missing or mistyped view throws at its own lookup, leaving the fields assigned before it
    // set.
    target.sexAgeNameTv = finder.findRequiredViewAsType(source, R.id.sex_age_name_tv, "field 'sexAgeNameTv'", TextView.class);
    target.locationTv = finder.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
    target.realnameIv = finder.findRequiredViewAsType(source, R.id.realname_iv, "field 'realnameIv'", ImageView.class);
    target.consultantIv = finder.findRequiredViewAsType(source, R.id.consultant_iv, "field 'consultantIv'", ImageView.class);
    target.voiceIv = finder.findRequiredViewAsType(source, R.id.voice_iv, "field 'voiceIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so this makes each binding instance single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sexAgeNameTv = null;
    target.locationTv = null;
    target.realnameIv = null;
    target.consultantIv = null;
    target.voiceIv = null;

    this.target = null;
  }
}
