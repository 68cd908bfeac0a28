/*
 * Binds the second phone-change screen's views into a ChangePhoneModeTwoActivity and later
 * releases them. The constructor finds each required id in the source through the Finder, casts it
 * to the named class and stores it on the target. unbind sets those nine fields back to null and
 * forgets the target, throwing if called again.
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

public class ChangePhoneModeTwoActivityUnbinder<T extends ChangePhoneModeTwoActivity> implements Unbinder {
  /**
   * Bound activity; null once unbind has run.
   */
  protected T target;

  public ChangePhoneModeTwoActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivGoback = finder.findRequiredViewAsType(source, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
    target.baseBarTitle = finder.findRequiredViewAsType(source, R.id.base_bar_title, "field 'baseBarTitle'", TextView.class);
    target.baseBarRight = finder.findRequiredViewAsType(source, R.id.base_bar_right, "field 'baseBarRight'", TextView.class);
    target.baseBarLayout = finder.findRequiredViewAsType(source, R.id.base_bar_layout, "field 'baseBarLayout'", RelativeLayout.class);
    // Requested as a TextView, so the layout may use any TextView subclass for this id.
    target.etOldPhone = finder.findRequiredViewAsType(source, R.id.et_old_phone, "field 'etOldPhone'", TextView.class);
    // The password input is an EditText, so its typed text can be read back.
    target.etOldPwd = finder.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
    target.btnSubmit = finder.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.activityChangePhoneTwo = finder.findRequiredViewAsType(source, R.id.activity_change_phone_two, "field 'activityChangePhoneTwo'", LinearLayout.class);
    target.spaceView = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a repeated unbind instead of touching an already released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivGoback = null;
    target.baseBarTitle = null;
    target.baseBarRight = null;
    target.baseBarLayout = null;
    target.etOldPhone = null;
    target.etOldPwd = null;
    target.btnSubmit = null;
    target.activityChangePhoneTwo = null;
    target.spaceView = null;

    this.target = null;
  }
}
