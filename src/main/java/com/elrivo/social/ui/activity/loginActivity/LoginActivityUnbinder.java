/*
 * Connects the login screen's views to the fields of a LoginActivity and releases them again. The
 * constructor asks the Finder for each view by resource id in source, casting most to their widget
 * class, and writes it into target. It keeps target so unbind can later null the same fields.
 * unbind is valid once per instance: it drops target at the end, so a second call throws
 * IllegalStateException.
 */
package com.elrivo.social.ui.activity.loginActivity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.RippleImageView;

/**
 * Bound on T so a LoginActivity subclass can reuse this binder; target stays set from construction
 * until unbind runs.
 */
public class LoginActivityUnbinder<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup passes the field name as a description, which is what a failed required-view
   * lookup reports. Each lookup is independent of the others, so their order does not matter.
   */
  public LoginActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivGoback = finder.findRequiredViewAsType(source, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
    target.baseBarTitle =
        finder.findRequiredViewAsType(source, R.id.base_bar_title, "field 'baseBarTitle'", TextView.class);
    target.baseBarRight =
        finder.findRequiredViewAsType(source, R.id.base_bar_right, "field 'baseBarRight'", TextView.class);
    target.baseBarLayout =
        finder.findRequiredViewAsType(source, R.id.base_bar_layout, "field 'baseBarLayout'", RelativeLayout.class);
    target.tvLogin86 = finder.findRequiredViewAsType(source, R.id.tv_login_86, "field 'tvLogin86'", TextView.class);
    target.etLoginUsername =
        finder.findRequiredViewAsType(source, R.id.et_login_username, "field 'etLoginUsername'", EditText.class);
    target.tvLoginPwd = finder.findRequiredViewAsType(source, R.id.tv_login_pwd, "field 'tvLoginPwd'", TextView.class);
    target.etLoginPassword =
        finder.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", EditText.class);
    target.tvLoginRegisted =
        finder.findRequiredViewAsType(source, R.id.tv_login_registed, "field 'tvLoginRegisted'", TextView.class);
    target.tvLoginForget =
        finder.findRequiredViewAsType(source, R.id.tv_login_forget, "field 'tvLoginForget'", TextView.class);
    target.btnLoginLogin =
        finder.findRequiredViewAsType(source, R.id.btn_login_login, "field 'btnLoginLogin'", Button.class);
    target.ivLoginQq = finder.findRequiredViewAsType(source, R.id.iv_login_qq, "field 'ivLoginQq'", ImageView.class);
    target.ivLoginWeixin =
        finder.findRequiredViewAsType(source, R.id.iv_login_weixin, "field 'ivLoginWeixin'", ImageView.class);
    target.ivLoginSina = finder.findRequiredViewAsType(source, R.id.iv_login_sina, "field 'ivLoginSina'", ImageView.class);
    target.activityLogin =
        finder.findRequiredViewAsType(source, R.id.activity_login, "field 'activityLogin'", LinearLayout.class);
    // Divider, spacer and per-field divider views use the untyped lookup and are stored as plain
    // View objects.
    target.dividerView = finder.findRequiredView(source, R.id.view_divider, "field 'dividerView'");
    // Cast to the app's own RippleImageView class rather than a platform widget, so the view under
    // this id has to be a RippleImageView for the cast to succeed.
    target.rippleImageView =
        finder.findRequiredViewAsType(source, R.id.rippleImageView, "field 'rippleImageView'", RippleImageView.class);
    target.logoIv = finder.findRequiredViewAsType(source, R.id.iv_logo, "field 'logoIv'", ImageView.class);
    target.errorTextView =
        finder.findRequiredViewAsType(source, R.id.tv_login_error_tip, "field 'errorTextView'", TextView.class);
    target.userNameDividerView = finder.findRequiredView(source, R.id.username_divdier_view, "field 'userNameDividerView'");
    target.passwordDividerView = finder.findRequiredView(source, R.id.password_divdier_view, "field 'passwordDividerView'");
    target.userNameDeleteIv =
        finder.findRequiredViewAsType(source, R.id.iv_username_delete, "field 'userNameDeleteIv'", ImageView.class);
    target.passwordDeleteIv =
        finder.findRequiredViewAsType(source, R.id.iv_password_delete, "field 'passwordDeleteIv'", ImageView.class);
    target.spaceView = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
  }

  /**
   * Guards against a second call, then nulls every field set in the constructor; a binding added
   * there needs its matching reset here.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGoback = null;
    target.baseBarTitle = null;
    target.baseBarRight = null;
    target.baseBarLayout = null;
    target.tvLogin86 = null;
    target.etLoginUsername = null;
    target.tvLoginPwd = null;
    target.etLoginPassword = null;
    target.tvLoginRegisted = null;
    target.tvLoginForget = null;
    target.btnLoginLogin = null;
    target.ivLoginQq = null;
    target.ivLoginWeixin = null;
    target.ivLoginSina = null;
    target.activityLogin = null;
    target.dividerView = null;
    target.rippleImageView = null;
    target.logoIv = null;
    target.errorTextView = null;
    target.userNameDividerView = null;
    target.passwordDividerView = null;
    target.userNameDeleteIv = null;
    target.passwordDeleteIv = null;
    target.spaceView = null;

    // Dropping target after the fields is what makes the guard at the top fire on any repeated
    // unbind.
    this.target = null;
  }
}
