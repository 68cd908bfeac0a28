/*
 * Binds the views of a ChatAboutActivity layout into fields of the activity and later clears them.
 * The constructor looks up each view by resource id through the Finder, searching within the given
 * source, and assigns it to the matching field on the target. unbind sets every one of those
 * fields to null and then drops the target reference. The constructor must run before unbind, and
 * unbind works only once: a second call finds the target already null and throws.
 */
package com.elrivo.social.ui.activity.chatAboutActivity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.CircleImg;
import com.elrivo.social.view.FlipView;
import com.elrivo.social.view.RippleImageView;
import com.elrivo.social.view.TimeButton;

/**
 * The type parameter lets the same bindings serve ChatAboutActivity or any subclass of it, since
 * every assignment goes through fields that ChatAboutActivity declares.
 */
public class ChatAboutActivityUnbinder<T extends ChatAboutActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; that null is the only marker that the bindings
   * have been cleared.
   */
  protected T target;

  /**
   * Each lookup is a required one, so a layout lacking any of these ids makes construction fail
   * rather than leaving a field null; the quoted string names the field in that failure message.
   */
  public ChatAboutActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivChataboutHelp = finder.findRequiredViewAsType(source, R.id.iv_chatabout_help, "field 'ivChataboutHelp'", ImageView.class);
    target.ivChataboutPic = finder.findRequiredViewAsType(source, R.id.iv_chatabout_pic, "field 'ivChataboutPic'", CircleImg.class);
    target.rippleImageView = finder.findRequiredViewAsType(source, R.id.rippleImageView, "field 'rippleImageView'", RippleImageView.class);
    target.rlChataboutPic = finder.findRequiredViewAsType(source, R.id.rl_chatabout_pic, "field 'rlChataboutPic'", RelativeLayout.class);
    target.tvChataboutName = finder.findRequiredViewAsType(source, R.id.tv_chatabout_name, "field 'tvChataboutName'", TextView.class);
    target.llChataboutNamesex = finder.findRequiredViewAsType(source, R.id.ll_chatabout_namesex, "field 'llChataboutNamesex'", LinearLayout.class);
    target.tvChataboutYearcity = finder.findRequiredViewAsType(source, R.id.tv_chatabout_yearcity, "field 'tvChataboutYearcity'", TextView.class);
    target.tvChataboutHappy = finder.findRequiredViewAsType(source, R.id.tv_chatabout_happy, "field 'tvChataboutHappy'", TextView.class);
    target.rlChataboutBackground = finder.findRequiredViewAsType(source, R.id.rl_chatabout_background, "field 'rlChataboutBackground'", RelativeLayout.class);
    target.tvChataboutPrice = finder.findRequiredViewAsType(source, R.id.tv_chatabout_price, "field 'tvChataboutPrice'", TextView.class);
    target.etChataboutAdd = finder.findRequiredViewAsType(source, R.id.et_chatabout_add, "field 'etChataboutAdd'", EditText.class);
    target.ivChataboutCancel = finder.findRequiredViewAsType(source, R.id.iv_chatabout_cancel, "field 'ivChataboutCancel'", ImageView.class);
    // The field name does not follow the id here: sendPage comes from root_111, and cancelPage
    // further down from root_112.
    target.sendPage = finder.findRequiredViewAsType(source, R.id.root_111, "field 'sendPage'", LinearLayout.class);
    // Despite its tv prefix, this field is cast to TimeButton, so the view with this id must be of
    // that class or the lookup fails.
    target.tvChatwaitTime = finder.findRequiredViewAsType(source, R.id.tv_chatwait_time, "field 'tvChatwaitTime'", TimeButton.class);
    target.seekbarWait = finder.findRequiredViewAsType(source, R.id.seekbar_wait, "field 'seekbarWait'", ProgressBar.class);
    target.tvChataboutBasemoney = finder.findRequiredViewAsType(source, R.id.tv_chatabout_basemoney, "field 'tvChataboutBasemoney'", TextView.class);
    target.tvChataboutAddmoney = finder.findRequiredViewAsType(source, R.id.tv_chatabout_addmoney, "field 'tvChataboutAddmoney'", TextView.class);
    target.tvChataboutBi = finder.findRequiredViewAsType(source, R.id.tv_chatabout_bi, "field 'tvChataboutBi'", TextView.class);
    target.ivChataboutSend = finder.findRequiredViewAsType(source, R.id.iv_chatabout_send, "field 'ivChataboutSend'", ImageView.class);
    target.cancelPage = finder.findRequiredViewAsType(source, R.id.root_112, "field 'cancelPage'", LinearLayout.class);
    target.flipView = finder.findRequiredViewAsType(source, R.id.flip_view, "field 'flipView'", FlipView.class);
    target.activityChatAbout = finder.findRequiredViewAsType(source, R.id.activity_chat_about, "field 'activityChatAbout'", RelativeLayout.class);
    target.tvChatWaitmessage = finder.findRequiredViewAsType(source, R.id.tv_chat_waitmessage, "field 'tvChatWaitmessage'", TextView.class);
    target.ivChataboutSex = finder.findRequiredViewAsType(source, R.id.iv_chatabout_sex, "field 'ivChataboutSex'", ImageView.class);
    target.ivwaitHao = finder.findRequiredViewAsType(source, R.id.iv_wait_hao, "field 'ivwaitHao'", ImageView.class);
    target.ivBackgroud = finder.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBackgroud'", ImageView.class);
    // The only lookup without a type check: spaceView receives the plain View found by this id.
    target.spaceView = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
  }

  @Override
  public void unbind() {
    // Copied to a local so the null check and all the clearing below use one reference.
    T target = this.target;
    // Rejects a second call, because the first unbind leaves this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each bound field drops the activity's references to the views of its layout.
    target.ivBack = null;
    target.ivChataboutHelp = null;
    target.ivChataboutPic = null;
    target.rippleImageView = null;
    target.rlChataboutPic = null;
    target.tvChataboutName = null;
    target.llChataboutNamesex = null;
    target.tvChataboutYearcity = null;
    target.tvChataboutHappy = null;
    target.rlChataboutBackground = null;
    target.tvChataboutPrice = null;
    target.etChataboutAdd = null;
    target.ivChataboutCancel = null;
    target.sendPage = null;
    target.tvChatwaitTime = null;
    target.seekbarWait = null;
    target.tvChataboutBasemoney = null;
    target.tvChataboutAddmoney = null;
    target.tvChataboutBi = null;
    target.ivChataboutSend = null;
    target.cancelPage = null;
    target.flipView = null;
    target.activityChatAbout = null;
    target.tvChatWaitmessage = null;
    target.ivChataboutSex = null;
    target.ivwaitHao = null;
    target.ivBackgroud = null;
    target.spaceView = null;

    // Cleared last, so any later unbind call hits the check above.
    this.target = null;
  }
}
