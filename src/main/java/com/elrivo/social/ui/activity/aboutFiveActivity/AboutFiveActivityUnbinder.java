/*
 * Wires the activity's annotated fields to views found in a source, and clears them again. The
 * constructor looks up each id through Finder, which fails when a required view is absent or of
 * the wrong type, and keeps the target. unbind nulls every bound field and then the target, so a
 * second unbind throws IllegalStateException.
 */
package com.elrivo.social.ui.activity.aboutFiveActivity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

public class AboutFiveActivityUnbinder<T extends AboutFiveActivity> implements Unbinder {
  protected T target;

  public AboutFiveActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted description names the field in the error Finder raises when the view cannot be
    // found or cast.
    target.ivGoback = finder.findRequiredViewAsType(source, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
    target.baseBarTitle = finder.findRequiredViewAsType(source, R.id.base_bar_title, "field 'baseBarTitle'", TextView.class);
    target.baseBarRight = finder.findRequiredViewAsType(source, R.id.base_bar_right, "field 'baseBarRight'", TextView.class);
    target.tvVersion = finder.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.rlAboutCompany = finder.findRequiredViewAsType(source, R.id.rl_about_company, "field 'rlAboutCompany'", RelativeLayout.class);
    target.rlAboutJoin = finder.findRequiredViewAsType(source, R.id.rl_about_join, "field 'rlAboutJoin'", RelativeLayout.class);
    target.rlAboutEmail = finder.findRequiredViewAsType(source, R.id.rl_about_email, "field 'rlAboutEmail'", RelativeLayout.class);
    target.rlAboutCustomerQQ = finder.findRequiredViewAsType(source, R.id.rl_about_customer_qq, "field 'rlAboutCustomerQQ'", RelativeLayout.class);
    target.rlAboutPhone = finder.findRequiredViewAsType(source, R.id.rl_about_phone, "field 'rlAboutPhone'", RelativeLayout.class);
    target.activityAboutFive = finder.findRequiredViewAsType(source, R.id.activity_about_five, "field 'activityAboutFive'", LinearLayout.class);
    // spaceView is declared as a plain View, so the untyped lookup is enough and no cast class is
    // passed.
    target.spaceView = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, and this check makes a repeated call fail
    // loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGoback = null;
    target.baseBarTitle = null;
    target.baseBarRight = null;
    target.tvVersion = null;
    target.rlAboutCompany = null;
    target.rlAboutJoin = null;
    target.rlAboutEmail = null;
    target.rlAboutCustomerQQ = null;
    target.rlAboutPhone = null;
    target.activityAboutFive = null;
    target.spaceView = null;

    // Clearing the reference last releases the activity and also arms the guard above for any
    // later call.
    this.target = null;
  }
}
