/*
 * Binds LocationActivity's view fields to views found by id in the given source and clears them
 * again on unbind. The constructor does all lookups, and unbind nulls every field and then drops
 * the target reference.
 */
package com.elrivo.social.ui.activity.locationActivity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

public class LocationActivityUnbinder<T extends LocationActivity> implements Unbinder {
  protected T target;

  public LocationActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup raises an exception naming the field if the id is missing or has
    // another view type.
    target.ivGoback = finder.findRequiredViewAsType(source, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
    target.baseBarTitle = finder.findRequiredViewAsType(source, R.id.base_bar_title, "field 'baseBarTitle'", TextView.class);
    target.baseBarRight = finder.findRequiredViewAsType(source, R.id.base_bar_right, "field 'baseBarRight'", TextView.class);
    target.baseBarLayout = finder.findRequiredViewAsType(source, R.id.base_bar_layout, "field 'baseBarLayout'", RelativeLayout.class);
    target.activityLocation = finder.findRequiredViewAsType(source, R.id.activity_location, "field 'activityLocation'", LinearLayout.class);
    target.etSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvCurrentCity = finder.findRequiredViewAsType(source, R.id.tv_current_city, "field 'tvCurrentCity'", TextView.class);
    target.tvLocation = finder.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    // spaceView is a plain View, so no type cast is requested.
    target.spaceView = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGoback = null;
    target.baseBarTitle = null;
    target.baseBarRight = null;
    target.baseBarLayout = null;
    target.activityLocation = null;
    target.etSearch = null;
    target.tvCurrentCity = null;
    target.tvLocation = null;
    target.spaceView = null;

    // Clearing the reference is what marks the bindings as released for the check above.
    this.target = null;
  }
}
