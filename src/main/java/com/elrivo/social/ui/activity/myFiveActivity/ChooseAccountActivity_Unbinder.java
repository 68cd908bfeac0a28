/*
 * Binds the views of ChooseAccountActivity's layout into that activity's fields when constructed
 * and clears them again in unbind. The constructor looks up each view by id in source through the
 * Finder and stores it on target. unbind nulls the same twelve fields and then drops target, so it
 * can run only once per instance.
 */
package com.elrivo.social.ui.activity.myFiveActivity;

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
 * <p>
 * Generated code from Butter Knife. Do not modify!
 */
public class ChooseAccountActivity_Unbinder<T extends ChooseAccountActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; null afterwards marks the bindings as cleared.
   */
  protected T target;

  public ChooseAccountActivity_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails at bind time if the id is absent from source, and the quoted text
    // names the field in that error.
    target.ivGoback = finder.findRequiredViewAsType(source, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
    target.baseBarTitle = finder.findRequiredViewAsType(source, R.id.base_bar_title, "field 'baseBarTitle'", TextView.class);
    target.baseBarRight = finder.findRequiredViewAsType(source, R.id.base_bar_right, "field 'baseBarRight'", TextView.class);
    target.baseBarLayout = finder.findRequiredViewAsType(source, R.id.base_bar_layout, "field 'baseBarLayout'", RelativeLayout.class);
    target.tvAlipayName = finder.findRequiredViewAsType(source, R.id.tv_alipay_name, "field 'tvAlipayName'", TextView.class);
    // Despite its prefix, this field holds an EditText, and the cast checks that type.
    target.tvBind = finder.findRequiredViewAsType(source, R.id.tv_bind, "field 'tvBind'", EditText.class);
    target.tvAlipayNumber = finder.findRequiredViewAsType(source, R.id.tv_alipay_number, "field 'tvAlipayNumber'", TextView.class);
    target.tvBindWarn = finder.findRequiredViewAsType(source, R.id.tv_bind_warn, "field 'tvBindWarn'", TextView.class);
    target.btnBindAlipay = finder.findRequiredViewAsType(source, R.id.btn_bind_alipay, "field 'btnBindAlipay'", Button.class);
    target.activityChooseAccount = finder.findRequiredViewAsType(source, R.id.activity_choose_account, "field 'activityChooseAccount'", LinearLayout.class);
    target.bindAlipayLayout = finder.findRequiredViewAsType(source, R.id.rl_bind_alipay, "field 'bindAlipayLayout'", RelativeLayout.class);
    // This lookup has no type, so any kind of View is accepted.
    target.spaceView = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGoback = null;
    target.baseBarTitle = null;
    target.baseBarRight = null;
    target.baseBarLayout = null;
    target.tvAlipayName = null;
    target.tvBind = null;
    target.tvAlipayNumber = null;
    target.tvBindWarn = null;
    target.btnBindAlipay = null;
    target.activityChooseAccount = null;
    target.bindAlipayLayout = null;
    target.spaceView = null;

    this.target = null;
  }
}
