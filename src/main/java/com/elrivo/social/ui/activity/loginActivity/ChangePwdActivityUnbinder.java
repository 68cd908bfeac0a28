/*
 * Binds the views of the change-password screen into fields of a ChangePwdActivity and later
 * clears them. The constructor resolves each view from the layout by resource id through a Finder
 * and assigns it to the matching field of target. It keeps target so that unbind can null the same
 * fields later. The object is single use: unbind clears its own target at the end, so a second
 * call throws.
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

/**
 * Typed on T so the same binder can serve ChangePwdActivity or any subclass of it; target is the
 * only state and is non-null from construction until unbind.
 */
public class ChangePwdActivityUnbinder<T extends ChangePwdActivity> implements Unbinder {
  protected T target;

  /**
   * source is the object the Finder searches, and each lookup is by id; the quoted string names
   * the target field so a required view that cannot be found is reported against that field. The
   * typed lookups also cast the found view to the given widget class.
   */
  public ChangePwdActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivGoback = finder.findRequiredViewAsType(source, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
    target.baseBarTitle =
        finder.findRequiredViewAsType(source, R.id.base_bar_title, "field 'baseBarTitle'", TextView.class);
    target.baseBarRight =
        finder.findRequiredViewAsType(source, R.id.base_bar_right, "field 'baseBarRight'", TextView.class);
    target.baseBarLayout =
        finder.findRequiredViewAsType(source, R.id.base_bar_layout, "field 'baseBarLayout'", RelativeLayout.class);
    target.tvChange86 = finder.findRequiredViewAsType(source, R.id.tv_change_86, "field 'tvChange86'", TextView.class);
    target.etChangeUsername =
        finder.findRequiredViewAsType(source, R.id.et_change_username, "field 'etChangeUsername'", EditText.class);
    target.tvChangeVerify =
        finder.findRequiredViewAsType(source, R.id.tv_change_verify, "field 'tvChangeVerify'", TextView.class);
    target.etChangeVerify =
        finder.findRequiredViewAsType(source, R.id.et_change_verify, "field 'etChangeVerify'", EditText.class);
    target.tvChangePwd = finder.findRequiredViewAsType(source, R.id.tv_change_pwd, "field 'tvChangePwd'", TextView.class);
    target.etChangePwd = finder.findRequiredViewAsType(source, R.id.et_change_pwd, "field 'etChangePwd'", EditText.class);
    target.tvChangePwdagain =
        finder.findRequiredViewAsType(source, R.id.tv_change_pwdagain, "field 'tvChangePwdagain'", TextView.class);
    target.etChangePwdagain =
        finder.findRequiredViewAsType(source, R.id.et_change_pwdagain, "field 'etChangePwdagain'", EditText.class);
    target.btnChangeOk = finder.findRequiredViewAsType(source, R.id.btn_change_ok, "field 'btnChangeOk'", Button.class);
    target.activityChangePwd =
        finder.findRequiredViewAsType(source, R.id.activity_change_pwd, "field 'activityChangePwd'",
            LinearLayout.class);
    target.btnGetverify =
        finder.findRequiredViewAsType(source, R.id.btn_getverify, "field 'btnGetverify'", Button.class);
    // Dividers and the spacer are fetched with the untyped lookup, so they are assigned as plain
    // View objects with no widget cast.
    target.dividerView = finder.findRequiredView(source, R.id.view_divider, "field 'dividerView'");
    target.errorTextView =
        finder.findRequiredViewAsType(source, R.id.tv_error_tip, "field 'errorTextView'", TextView.class);
    target.userNameDividerView = finder.findRequiredView(source, R.id.username_divdier_view, "field 'userNameDividerView'");
    target.verifyDividerView = finder.findRequiredView(source, R.id.verify_divdier_view, "field 'verifyDividerView'");
    target.passwordDividerView = finder.findRequiredView(source, R.id.password_divdier_view, "field 'passwordDividerView'");
    target.repeatPasswordDividerView =
        finder.findRequiredView(source, R.id.repeat_password_divdier_view, "field 'repeatPasswordDividerView'");
    target.userNameDeleteIv =
        finder.findRequiredViewAsType(source, R.id.iv_username_delete, "field 'userNameDeleteIv'", ImageView.class);
    target.passwordDeleteIv =
        finder.findRequiredViewAsType(source, R.id.iv_password_delete, "field 'passwordDeleteIv'", ImageView.class);
    target.repeatPasswordDeleteIv =
        finder.findRequiredViewAsType(source, R.id.iv_repeat_password_delete, "field 'repeatPasswordDeleteIv'", ImageView.class);
    target.spaceView = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
  }

  /**
   * Reads target into a local first so the null check and every field reset act on the same
   * reference.
   */
  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; throwing here makes a repeated call visible instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field the constructor set, in the same order, so the activity stops holding
    // references to the layout's views; keep this list in step with the constructor whenever a
    // binding is added or removed.
    target.ivGoback = null;
    target.baseBarTitle = null;
    target.baseBarRight = null;
    target.baseBarLayout = null;
    target.tvChange86 = null;
    target.etChangeUsername = null;
    target.tvChangeVerify = null;
    target.etChangeVerify = null;
    target.tvChangePwd = null;
    target.etChangePwd = null;
    target.tvChangePwdagain = null;
    target.etChangePwdagain = null;
    target.btnChangeOk = null;
    target.activityChangePwd = null;
    target.btnGetverify = null;
    target.dividerView = null;
    target.errorTextView = null;
    target.userNameDividerView = null;
    target.verifyDividerView = null;
    target.passwordDividerView = null;
    target.repeatPasswordDividerView = null;
    target.userNameDeleteIv = null;
    target.passwordDeleteIv = null;
    target.repeatPasswordDeleteIv = null;
    target.spaceView = null;

    // Cleared last, after the fields, so the guard above rejects any later call.
    this.target = null;
  }
}
