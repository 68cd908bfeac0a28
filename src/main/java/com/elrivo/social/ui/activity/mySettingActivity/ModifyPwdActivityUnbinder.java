/*
 * Binds the views of a ModifyPwdActivity (title bar parts, three EditTexts, a Button and a spacer)
 * into its fields, and clears them in unbind. The constructor resolves each id against source
 * through the Finder. unbind nulls the same ten fields, then target, so it can run only once.
 */
package com.elrivo.social.ui.activity.mySettingActivity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

public class ModifyPwdActivityUnbinder<T extends ModifyPwdActivity> implements Unbinder {
  protected T target;

  /**
   * Lookups run in order and the first missing or mistyped view throws, leaving the fields before
   * it already set on target; spaceView is taken as a plain view with no class check.
   */
  public ModifyPwdActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivGoback = finder.findRequiredViewAsType(source, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
    target.baseBarTitle = finder.findRequiredViewAsType(source, R.id.base_bar_title, "field 'baseBarTitle'", TextView.class);
    target.baseBarRight = finder.findRequiredViewAsType(source, R.id.base_bar_right, "field 'baseBarRight'", TextView.class);
    target.baseBarLayout = finder.findRequiredViewAsType(source, R.id.base_bar_layout, "field 'baseBarLayout'", RelativeLayout.class);
    target.etAlterOldpwd = finder.findRequiredViewAsType(source, R.id.et_alter_oldpwd, "field 'etAlterOldpwd'", EditText.class);
    target.etAlterNewpwd = finder.findRequiredViewAsType(source, R.id.et_alter_newpwd, "field 'etAlterNewpwd'", EditText.class);
    target.etAlterNewpwd2 = finder.findRequiredViewAsType(source, R.id.et_alter_newpwd2, "field 'etAlterNewpwd2'", EditText.class);
    target.btnAlterOk = finder.findRequiredViewAsType(source, R.id.btn_alter_ok, "field 'btnAlterOk'", Button.class);
    target.activityChangePwd2 = finder.findRequiredViewAsType(source, R.id.activity_change_pwd2, "field 'activityChangePwd2'", LinearLayout.class);
    target.spaceView = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeat call, since target is only null after a finished unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGoback = null;
    target.baseBarTitle = null;
    target.baseBarRight = null;
    target.baseBarLayout = null;
    target.etAlterOldpwd = null;
    target.etAlterNewpwd = null;
    target.etAlterNewpwd2 = null;
    target.btnAlterOk = null;
    target.activityChangePwd2 = null;
    target.spaceView = null;

    // Dropping the reference last lets the guard above catch a second call and stops the binder
    // from holding the activity.
    this.target = null;
  }
}
