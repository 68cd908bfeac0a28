/*
 * Binds the views of an InformationActivity layout to that activity's fields and later releases
 * them. The constructor looks up each view by resource id in the given source through the Finder
 * and stores it directly in the target's fields. It also keeps the target so that unbind can find
 * it again. unbind sets the same fields to null and drops the target, so it must come after the
 * constructor and may run only once; a second call throws.
 */
package com.elrivo.social.ui.activity.myinformation;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.CircleImg;

/**
 * Generic over subclasses of InformationActivity, so one binder serves any of them; it implements
 * ButterKnife's Unbinder so callers can release the bindings through that interface.
 */
public class InformationActivityUnbinder<T extends InformationActivity> implements Unbinder {
  /**
   * Holds the activity while the bindings are live; null means unbind has already run.
   */
  protected T target;

  /**
   * Runs every lookup at once; with ButterKnife's Finder, a missing id or a view of the wrong
   * class fails here, and the quoted field text names that field in the error.
   */
  public InformationActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivGoback = finder.findRequiredViewAsType(source, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
    target.tvInformationTitle = finder.findRequiredViewAsType(source, R.id.tv_information_title, "field 'tvInformationTitle'", TextView.class);
    target.tvInformationSave = finder.findRequiredViewAsType(source, R.id.tv_information_save, "field 'tvInformationSave'", TextView.class);
    target.etUserName = finder.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.activityInformation = finder.findRequiredViewAsType(source, R.id.activity_information, "field 'activityInformation'", LinearLayout.class);
    target.etUserSex = finder.findRequiredViewAsType(source, R.id.et_user_sex, "field 'etUserSex'", TextView.class);
    target.etUserDate = finder.findRequiredViewAsType(source, R.id.et_user_date, "field 'etUserDate'", TextView.class);
    target.etUserAddress = finder.findRequiredViewAsType(source, R.id.et_user_address, "field 'etUserAddress'", TextView.class);
    target.tvTopic1 = finder.findRequiredViewAsType(source, R.id.tv_topic_1, "field 'tvTopic1'", TextView.class);
    target.tvTopic2 = finder.findRequiredViewAsType(source, R.id.tv_topic_2, "field 'tvTopic2'", TextView.class);
    target.llChooseTopic = finder.findRequiredViewAsType(source, R.id.ll_choose_topic, "field 'llChooseTopic'", LinearLayout.class);
    target.etEditMood = finder.findRequiredViewAsType(source, R.id.et_edit_mood, "field 'etEditMood'", EditText.class);
    target.tvTopic3 = finder.findRequiredViewAsType(source, R.id.tv_topic_3, "field 'tvTopic3'", TextView.class);
    target.llRecord = finder.findRequiredViewAsType(source, R.id.ll_record, "field 'llRecord'", LinearLayout.class);
    target.rlRecordListener = finder.findRequiredViewAsType(source, R.id.rl_record_listener, "field 'rlRecordListener'", RelativeLayout.class);
    target.tvRecordStart = finder.findRequiredViewAsType(source, R.id.tv_record_start, "field 'tvRecordStart'", TextView.class);
    target.ivRecordPlay = finder.findRequiredViewAsType(source, R.id.iv_record_play, "field 'ivRecordPlay'", ImageView.class);
    target.tvRecordTime = finder.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
    target.llInfoChangeimg = finder.findRequiredViewAsType(source, R.id.ll_info_changeimg, "field 'llInfoChangeimg'", LinearLayout.class);
    target.ivInformationPic = finder.findRequiredViewAsType(source, R.id.iv_information_pic, "field 'ivInformationPic'", CircleImg.class);
    target.etUserChatmoney = finder.findRequiredViewAsType(source, R.id.et_user_chatmoney, "field 'etUserChatmoney'", EditText.class);
    target.rlRecordExit = finder.findRequiredViewAsType(source, R.id.rl_record_exit, "field 'rlRecordExit'", RelativeLayout.class);
    // Uses the untyped lookup, so any view class found at this id is accepted.
    target.spaceView = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field lets the views be collected even while the activity object itself
    // is still referenced.
    target.ivGoback = null;
    target.tvInformationTitle = null;
    target.tvInformationSave = null;
    target.etUserName = null;
    target.activityInformation = null;
    target.etUserSex = null;
    target.etUserDate = null;
    target.etUserAddress = null;
    target.tvTopic1 = null;
    target.tvTopic2 = null;
    target.llChooseTopic = null;
    target.etEditMood = null;
    target.tvTopic3 = null;
    target.llRecord = null;
    target.rlRecordListener = null;
    target.tvRecordStart = null;
    target.ivRecordPlay = null;
    target.tvRecordTime = null;
    target.llInfoChangeimg = null;
    target.ivInformationPic = null;
    target.etUserChatmoney = null;
    target.rlRecordExit = null;
    target.spaceView = null;

    // Cleared last so the guard above trips on any later call.
    this.target = null;
  }
}
