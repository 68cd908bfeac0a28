/*
 * Binds the views of a ManageActivity into its fields when constructed and clears them again in
 * unbind. The constructor looks up each view by id in source through the Butter Knife Finder and
 * stores it on target. unbind nulls those same nine fields and then drops target, so it may run
 * only once.
 */
package com.elrivo.social.ui.activity.mySettingActivity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

public class ManageActivityUnbinder<T extends ManageActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is missing from source or, for the typed ones, if the view is not
   * of the given class; the quoted string names the field in that error.
   */
  public ManageActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivGoback = finder.findRequiredViewAsType(source, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
    target.baseBarTitle = finder.findRequiredViewAsType(source, R.id.base_bar_title, "field 'baseBarTitle'", TextView.class);
    target.baseBarRight = finder.findRequiredViewAsType(source, R.id.base_bar_right, "field 'baseBarRight'", TextView.class);
    target.baseBarLayout = finder.findRequiredViewAsType(source, R.id.base_bar_layout, "field 'baseBarLayout'", RelativeLayout.class);
    target.tvManagerPhone = finder.findRequiredViewAsType(source, R.id.tv_manager_phone, "field 'tvManagerPhone'", TextView.class);
    target.tvChangePhone = finder.findRequiredViewAsType(source, R.id.tv_change_phone, "field 'tvChangePhone'", TextView.class);
    target.activityManage = finder.findRequiredViewAsType(source, R.id.activity_manage, "field 'activityManage'", LinearLayout.class);
    target.modifyPwdLayout = finder.findRequiredViewAsType(source, R.id.rl_modify_pwd, "field 'modifyPwdLayout'", RelativeLayout.class);
    target.spaceView = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the last step below has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGoback = null;
    target.baseBarTitle = null;
    target.baseBarRight = null;
    target.baseBarLayout = null;
    target.tvManagerPhone = null;
    target.tvChangePhone = null;
    target.activityManage = null;
    target.modifyPwdLayout = null;
    target.spaceView = null;

    this.target = null;
  }
}
