/*
 * Binds the twenty views of a MySettingActivity into its fields when constructed and releases them
 * in unbind. Besides the title bar, the layout holds several RelativeLayouts, some paired with a
 * TextView, plus a ToggleButton, a Button and a spacer view, each resolved by id against source
 * through the Butter Knife Finder. The constructor and unbind touch the same fields, so a field
 * added to one must be added to the other. unbind then clears target and refuses a second call.
 */
package com.elrivo.social.ui.activity.mySettingActivity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

/**
 * The type parameter lets a subclass of MySettingActivity reuse this binder with target typed as
 * that subclass.
 */
public class MySettingActivityUnbinder<T extends MySettingActivity> implements Unbinder {
  /**
   * Holds the activity between construction and unbind, and is null afterwards.
   */
  protected T target;

  /**
   * Every lookup is required: if any of the twenty ids is absent from source, or a typed view has
   * another class, Butter Knife throws and the constructor does not finish. The assignments need
   * not follow field order; for example, baseBarLayout is bound after activityMySetting, and no
   * lookup depends on another.
   */
  public MySettingActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivGoback = finder.findRequiredViewAsType(source, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
    target.baseBarTitle = finder.findRequiredViewAsType(source, R.id.base_bar_title, "field 'baseBarTitle'", TextView.class);
    target.baseBarRight = finder.findRequiredViewAsType(source, R.id.base_bar_right, "field 'baseBarRight'", TextView.class);
    target.rlSettingInformation = finder.findRequiredViewAsType(source, R.id.rl_setting_information, "field 'rlSettingInformation'", RelativeLayout.class);
    target.tvSettingPhone = finder.findRequiredViewAsType(source, R.id.tv_setting_phone, "field 'tvSettingPhone'", TextView.class);
    target.rlSettingPhone = finder.findRequiredViewAsType(source, R.id.rl_setting_phone, "field 'rlSettingPhone'", RelativeLayout.class);
    target.tvSettingHandpwd = finder.findRequiredViewAsType(source, R.id.tv_setting_handpwd, "field 'tvSettingHandpwd'", TextView.class);
    target.rlSettingHandpwd = finder.findRequiredViewAsType(source, R.id.rl_setting_handpwd, "field 'rlSettingHandpwd'", RelativeLayout.class);
    target.tvSettingFingerprint = finder.findRequiredViewAsType(source, R.id.tv_setting_fingerprint, "field 'tvSettingFingerprint'", TextView.class);
    target.rlSettingFingerprint = finder.findRequiredViewAsType(source, R.id.rl_setting_fingerprint, "field 'rlSettingFingerprint'", RelativeLayout.class);
    target.tvSettingClear = finder.findRequiredViewAsType(source, R.id.tv_setting_clear, "field 'tvSettingClear'", TextView.class);
    target.rlSettingClear = finder.findRequiredViewAsType(source, R.id.rl_setting_clear, "field 'rlSettingClear'", RelativeLayout.class);
    target.rlSettingAdvice = finder.findRequiredViewAsType(source, R.id.rl_setting_advice, "field 'rlSettingAdvice'", RelativeLayout.class);
    target.tbtnNotification = finder.findRequiredViewAsType(source, R.id.tbtn_notification, "field 'tbtnNotification'", ToggleButton.class);
    target.rlNotification = finder.findRequiredViewAsType(source, R.id.rl_notification, "field 'rlNotification'", RelativeLayout.class);
    target.activityMySetting = finder.findRequiredViewAsType(source, R.id.activity_my_setting, "field 'activityMySetting'", LinearLayout.class);
    target.baseBarLayout = finder.findRequiredViewAsType(source, R.id.base_bar_layout, "field 'baseBarLayout'", RelativeLayout.class);
    target.rlSettingSocial = finder.findRequiredViewAsType(source, R.id.rl_setting_social, "field 'rlSettingSocial'", RelativeLayout.class);
    target.btnLogout = finder.findRequiredViewAsType(source, R.id.btn_logout, "field 'btnLogout'", Button.class);
    // The one untyped lookup: spaceView receives whatever view holds that id.
    target.spaceView = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws IllegalStateException when unbind already ran, since that call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGoback = null;
    target.baseBarTitle = null;
    target.baseBarRight = null;
    target.rlSettingInformation = null;
    target.tvSettingPhone = null;
    target.rlSettingPhone = null;
    target.tvSettingHandpwd = null;
    target.rlSettingHandpwd = null;
    target.tvSettingFingerprint = null;
    target.rlSettingFingerprint = null;
    target.tvSettingClear = null;
    target.rlSettingClear = null;
    target.rlSettingAdvice = null;
    target.tbtnNotification = null;
    target.rlNotification = null;
    target.activityMySetting = null;
    target.baseBarLayout = null;
    target.rlSettingSocial = null;
    target.btnLogout = null;
    target.spaceView = null;

    this.target = null;
  }
}
