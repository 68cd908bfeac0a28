/*
 * Binds the first phone-change screen's views into a ChangePhoneModeOneActivity and clears them on
 * unbind. Each view is looked up by id in the source through the Finder, type-checked against the
 * given class, and assigned to the target's field. unbind nulls the same eleven fields and then
 * the held target, so one instance can be unbound once only.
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

public class ChangePhoneModeOneActivityUnbinder<T extends ChangePhoneModeOneActivity> implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind relies on it to detect a second call.
   */
  protected T target;

  public ChangePhoneModeOneActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivGoback = finder.findRequiredViewAsType(source, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
    target.baseBarTitle = finder.findRequiredViewAsType(source, R.id.base_bar_title, "field 'baseBarTitle'", TextView.class);
    target.baseBarRight = finder.findRequiredViewAsType(source, R.id.base_bar_right, "field 'baseBarRight'", TextView.class);
    target.baseBarLayout = finder.findRequiredViewAsType(source, R.id.base_bar_layout, "field 'baseBarLayout'", RelativeLayout.class);
    // The old-phone view is requested as a TextView even though its field name suggests an input,
    // so the target field must accept a TextView.
    target.etOldPhone = finder.findRequiredViewAsType(source, R.id.et_old_phone, "field 'etOldPhone'", TextView.class);
    target.tvPhoneLose = finder.findRequiredViewAsType(source, R.id.tv_phone_lose, "field 'tvPhoneLose'", TextView.class);
    // The code input is an EditText, unlike the old-phone view above.
    target.etAuthcode = finder.findRequiredViewAsType(source, R.id.et_authcode, "field 'etAuthcode'", EditText.class);
    target.btnGetcode = finder.findRequiredViewAsType(source, R.id.btn_getcode, "field 'btnGetcode'", Button.class);
    target.btnSubmit = finder.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.activityChangePhone = finder.findRequiredViewAsType(source, R.id.activity_change_phone, "field 'activityChangePhone'", LinearLayout.class);
    // spaceView is taken as a plain View with no class check.
    target.spaceView = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivGoback = null;
    target.baseBarTitle = null;
    target.baseBarRight = null;
    target.baseBarLayout = null;
    target.etOldPhone = null;
    target.tvPhoneLose = null;
    target.etAuthcode = null;
    target.btnGetcode = null;
    target.btnSubmit = null;
    target.activityChangePhone = null;
    target.spaceView = null;

    this.target = null;
  }
}
