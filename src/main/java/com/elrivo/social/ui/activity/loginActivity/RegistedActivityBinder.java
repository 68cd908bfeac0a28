/*
 * Looks up every view of the registration screen inside a source object through a butterknife
 * Finder and stores each one in the matching field of the given RegistedActivity, then clears
 * those same fields on unbind. All lookups happen in the constructor, so creating the binder is
 * the binding step, and unbind must follow it exactly once. The target reference is the only state
 * held: it is set in the constructor and nulled at the end of unbind.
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
 * Generic over subclasses of RegistedActivity, so one binder fills the inherited view fields of
 * any subtype. The target's fields are assigned directly from here, so they cannot be private.
 */
public class RegistedActivityBinder<T extends RegistedActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind and is null afterwards, which is how a second unbind
     * is detected.
     */
    protected T target;

    public RegistedActivityBinder(T t, Finder finder, Object obj) {
        this.target = t;
        // Each lookup is required. A missing id or a view of the wrong class fails with an
        // exception that names the quoted field.
        t.ivGoback = finder.findRequiredViewAsType(obj, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
        t.baseBarTitle = finder.findRequiredViewAsType(obj, R.id.base_bar_title, "field 'baseBarTitle'", TextView.class);
        t.baseBarRight = finder.findRequiredViewAsType(obj, R.id.base_bar_right, "field 'baseBarRight'", TextView.class);
        t.baseBarLayout = finder.findRequiredViewAsType(obj, R.id.base_bar_layout, "field 'baseBarLayout'", RelativeLayout.class);
        t.tvRegisted86 = finder.findRequiredViewAsType(obj, R.id.tv_registed_86, "field 'tvRegisted86'", TextView.class);
        t.etRegistedUsername = finder.findRequiredViewAsType(obj, R.id.et_registed_username, "field 'etRegistedUsername'", EditText.class);
        t.btnRegistedGetverify = finder.findRequiredViewAsType(obj, R.id.btn_registed_getverify, "field 'btnRegistedGetverify'", Button.class);
        t.etRegistedVerify = finder.findRequiredViewAsType(obj, R.id.et_registed_verify, "field 'etRegistedVerify'", EditText.class);
        t.tvRegistedPwd = finder.findRequiredViewAsType(obj, R.id.tv_registed_pwd, "field 'tvRegistedPwd'", TextView.class);
        t.etRegistedPwd = finder.findRequiredViewAsType(obj, R.id.et_registed_pwd, "field 'etRegistedPwd'", EditText.class);
        t.btnRegistedReg = finder.findRequiredViewAsType(obj, R.id.btn_registed_reg, "field 'btnRegistedReg'", Button.class);
        t.tvRegistedService = finder.findRequiredViewAsType(obj, R.id.tv_registed_service, "field 'tvRegistedService'", TextView.class);
        t.activityRegisted = finder.findRequiredViewAsType(obj, R.id.activity_registed, "field 'activityRegisted'", LinearLayout.class);
        t.tvDirectLogin = finder.findRequiredViewAsType(obj, R.id.tv_direct_login, "field 'tvDirectLogin'", TextView.class);
        // Divider and spacer views are taken as plain View, so only their presence is checked, not
        // their type.
        t.dividerView = finder.findRequiredView(obj, R.id.view_divider, "field 'dividerView'");
        t.errorTextView = finder.findRequiredViewAsType(obj, R.id.tv_error_tip, "field 'errorTextView'", TextView.class);
        t.userNameDividerView = finder.findRequiredView(obj, R.id.username_divdier_view, "field 'userNameDividerView'");
        t.verifyDividerView = finder.findRequiredView(obj, R.id.verify_divdier_view, "field 'verifyDividerView'");
        t.passwordDividerView = finder.findRequiredView(obj, R.id.password_divdier_view, "field 'passwordDividerView'");
        t.userNameDeleteIv = finder.findRequiredViewAsType(obj, R.id.iv_username_delete, "field 'userNameDeleteIv'", ImageView.class);
        t.passwordDeleteIv = finder.findRequiredViewAsType(obj, R.id.iv_password_delete, "field 'passwordDeleteIv'", ImageView.class);
        t.verifyCodeTv = finder.findRequiredViewAsType(obj, R.id.tv_verify_code, "field 'verifyCodeTv'", TextView.class);
        t.spaceView = finder.findRequiredView(obj, R.id.space_view, "field 'spaceView'");
    }

    @Override
    public void unbind() {
        T t = this.target;
        // A null target means unbind already ran, and repeating it throws instead of silently
        // doing nothing.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling every field lets the activity drop its view references once its layout is torn
        // down.
        t.ivGoback = null;
        t.baseBarTitle = null;
        t.baseBarRight = null;
        t.baseBarLayout = null;
        t.tvRegisted86 = null;
        t.etRegistedUsername = null;
        t.btnRegistedGetverify = null;
        t.etRegistedVerify = null;
        t.tvRegistedPwd = null;
        t.etRegistedPwd = null;
        t.btnRegistedReg = null;
        t.tvRegistedService = null;
        t.activityRegisted = null;
        t.tvDirectLogin = null;
        t.dividerView = null;
        t.errorTextView = null;
        t.userNameDividerView = null;
        t.verifyDividerView = null;
        t.passwordDividerView = null;
        t.userNameDeleteIv = null;
        t.passwordDeleteIv = null;
        t.verifyCodeTv = null;
        t.spaceView = null;
        // Cleared last so the guard above rejects any later unbind call.
        this.target = null;
    }
}
