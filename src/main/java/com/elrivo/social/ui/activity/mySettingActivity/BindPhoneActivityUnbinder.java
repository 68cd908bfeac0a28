/*
 * Connects the phone-binding screen's views to a BindPhoneActivity and releases them afterwards.
 * The constructor resolves every id in the source through the Finder and casts each view to the
 * class given, writing it into the target's fields. unbind reverses this by nulling each of those
 * fields and then forgetting the target. Every lookup is required, so the layout must contain all
 * fourteen ids.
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

public class BindPhoneActivityUnbinder<T extends BindPhoneActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; null marks an instance that has already been unbound.
   */
  protected T target;

  public BindPhoneActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivGoback = finder.findRequiredViewAsType(source, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
    target.baseBarTitle = finder.findRequiredViewAsType(source, R.id.base_bar_title, "field 'baseBarTitle'", TextView.class);
    target.baseBarRight = finder.findRequiredViewAsType(source, R.id.base_bar_right, "field 'baseBarRight'", TextView.class);
    target.baseBarLayout = finder.findRequiredViewAsType(source, R.id.base_bar_layout, "field 'baseBarLayout'", RelativeLayout.class);
    // The phone, code and password inputs are bound as EditText, so the activity can read their
    // typed text.
    target.etBindphone = finder.findRequiredViewAsType(source, R.id.et_bindphone, "field 'etBindphone'", EditText.class);
    target.etAuthcode = finder.findRequiredViewAsType(source, R.id.et_authcode, "field 'etAuthcode'", EditText.class);
    target.btnGetcode = finder.findRequiredViewAsType(source, R.id.btn_getcode, "field 'btnGetcode'", Button.class);
    target.btnSubmit = finder.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.activityBindPhone = finder.findRequiredViewAsType(source, R.id.activity_bind_phone, "field 'activityBindPhone'", LinearLayout.class);
    target.etUserPwd = finder.findRequiredViewAsType(source, R.id.et_user_pwd, "field 'etUserPwd'", EditText.class);
    target.llUserPwd = finder.findRequiredViewAsType(source, R.id.ll_user_pwd, "field 'llUserPwd'", LinearLayout.class);
    target.otherUserTipsTv = finder.findRequiredViewAsType(source, R.id.tv_other_user_tips, "field 'otherUserTipsTv'", TextView.class);
    target.titlePhoneTv = finder.findRequiredViewAsType(source, R.id.tv_phone_title, "field 'titlePhoneTv'", TextView.class);
    // Only this view skips the type cast and is stored as a plain View.
    target.spaceView = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind on the same instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivGoback = null;
    target.baseBarTitle = null;
    target.baseBarRight = null;
    target.baseBarLayout = null;
    target.etBindphone = null;
    target.etAuthcode = null;
    target.btnGetcode = null;
    target.btnSubmit = null;
    target.activityBindPhone = null;
    target.etUserPwd = null;
    target.llUserPwd = null;
    target.otherUserTipsTv = null;
    target.titlePhoneTv = null;
    target.spaceView = null;

    // Dropping the reference also lets the activity be collected, since this object no longer
    // points at it.
    this.target = null;
  }
}
