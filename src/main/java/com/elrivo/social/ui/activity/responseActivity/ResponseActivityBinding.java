/*
 * Connects the views of a ReponseActivity layout to that activity's fields, and later releases
 * them. The constructor looks up each view under source through the Finder and assigns it straight
 * to a field of target, so those fields cannot be private. unbind then sets every one of them back
 * to null. Construction must come first, and unbind works once per instance: a second call finds
 * target already null and throws.
 */
package com.elrivo.social.ui.activity.responseActivity;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.ExpandTabView;
import com.elrivo.social.view.TimeButton;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

/**
 * T may be ReponseActivity or any subclass of it, because the binding only touches the inherited
 * fields.
 */
public class ResponseActivityBinding<T extends ReponseActivity> implements Unbinder {
  protected T target;

  public ResponseActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception when the id is absent under source or the
    // view is not of the given class. The quoted field name is the label used in that message.
    target.ivBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvResponseNumber = finder.findRequiredViewAsType(source, R.id.tv_response_number, "field 'tvResponseNumber'", TextView.class);
    target.tvRemainingtime = finder.findRequiredViewAsType(source, R.id.tv_remainingtime, "field 'tvRemainingtime'", TextView.class);
    // tvTime is bound as a TimeButton, so the activity's field must accept that type even though
    // it is named like a text view.
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TimeButton.class);
    target.ivShareMenu = finder.findRequiredViewAsType(source, R.id.iv_share_menu, "field 'ivShareMenu'", ImageButton.class);
    target.ivChooseMenu = finder.findRequiredViewAsType(source, R.id.iv_choose_menu, "field 'ivChooseMenu'", ImageButton.class);
    target.activityReponse = finder.findRequiredViewAsType(source, R.id.activity_reponse, "field 'activityReponse'", LinearLayout.class);
    target.lvResponse = finder.findRequiredViewAsType(source, R.id.lv_response, "field 'lvResponse'", LRecyclerView.class);
    target.rlActionbar = finder.findRequiredViewAsType(source, R.id.rl_actionbar, "field 'rlActionbar'", RelativeLayout.class);
    target.tvChooseEmotion = finder.findRequiredViewAsType(source, R.id.tv_choose_emotion, "field 'tvChooseEmotion'", TextView.class);
    target.tvChooseThankfee = finder.findRequiredViewAsType(source, R.id.tv_choose_thankfee, "field 'tvChooseThankfee'", TextView.class);
    target.tvChooseAddmoney = finder.findRequiredViewAsType(source, R.id.tv_choose_addmoney, "field 'tvChooseAddmoney'", TextView.class);
    target.expandtabView = finder.findRequiredViewAsType(source, R.id.expandtab_view, "field 'expandtabView'", ExpandTabView.class);
    target.llChoosePopu = finder.findRequiredViewAsType(source, R.id.ll_choose_popu, "field 'llChoosePopu'", LinearLayout.class);
    target.tvReset = finder.findRequiredViewAsType(source, R.id.tv_reset, "field 'tvReset'", TextView.class);
    // findRequiredView does no type conversion, so spaceView is taken as a plain View.
    target.spaceView = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvResponseNumber = null;
    target.tvRemainingtime = null;
    target.tvTime = null;
    target.ivShareMenu = null;
    target.ivChooseMenu = null;
    target.activityReponse = null;
    target.lvResponse = null;
    target.rlActionbar = null;
    target.tvChooseEmotion = null;
    target.tvChooseThankfee = null;
    target.tvChooseAddmoney = null;
    target.expandtabView = null;
    target.llChoosePopu = null;
    target.tvReset = null;
    target.spaceView = null;

    // Clearing target last makes any later unbind fail the null check above instead of touching
    // the activity again.
    this.target = null;
  }
}
