/*
 * Fills a MyFragment's view fields from the My tab layout through the Finder, and empties them
 * again on unbind. The constructor does one required lookup per field, 32 in all, and every lookup
 * but one also checks the class. A layout that lacks any of these ids, or holds a view of another
 * type, makes construction fail. unbind nulls the same fields in the same order and then drops the
 * target, after which a second unbind throws IllegalStateException.
 */
package com.elrivo.social.ui.fragment;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.CircleImg;
import com.elrivo.social.view.VoiceImageView;

/**
 * Binds and clears the views of the My tab.
 */
public class MyFragmentBinding<T extends MyFragment> implements Unbinder {
  /**
   * The fragment whose fields are set; it is null once unbind has run, which is what the check in
   * unbind tests.
   */
  protected T target;

  /**
   * source is the root the Finder searches and is used only here. target receives each view found
   * there and is also kept for unbind.
   */
  public MyFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rl = finder.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.ivEdit = finder.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    // ivAuthorImg and ivMysettingPic are bound as CircleImg, so the layout must hold CircleImg
    // views under these ids.
    target.ivAuthorImg = finder.findRequiredViewAsType(source, R.id.iv_author_img, "field 'ivAuthorImg'", CircleImg.class);
    target.tvAuthorUserName = finder.findRequiredViewAsType(source, R.id.tv_author_userName, "field 'tvAuthorUserName'", TextView.class);
    target.llUserInformation = finder.findRequiredViewAsType(source, R.id.ll_user_information, "field 'llUserInformation'", LinearLayout.class);
    target.llAuthorInfo = finder.findRequiredViewAsType(source, R.id.ll_author_info, "field 'llAuthorInfo'", LinearLayout.class);
    target.ivMysettingPic = finder.findRequiredViewAsType(source, R.id.iv_mysetting_pic, "field 'ivMysettingPic'", CircleImg.class);
    target.tvMysettingName = finder.findRequiredViewAsType(source, R.id.tv_mysetting_name, "field 'tvMysettingName'", TextView.class);
    target.tvMysettingYear = finder.findRequiredViewAsType(source, R.id.tv_mysetting_year, "field 'tvMysettingYear'", TextView.class);
    target.ivMysettingSex = finder.findRequiredViewAsType(source, R.id.iv_mysetting_sex, "field 'ivMysettingSex'", ImageView.class);
    target.tvMysettingInterest = finder.findRequiredViewAsType(source, R.id.tv_mysetting_interest, "field 'tvMysettingInterest'", TextView.class);
    target.tvMysettingSignature = finder.findRequiredViewAsType(source, R.id.tv_mysetting_signature, "field 'tvMysettingSignature'", TextView.class);
    target.ivMysettingShare = finder.findRequiredViewAsType(source, R.id.iv_mysetting_share, "field 'ivMysettingShare'", ImageView.class);
    target.tvMysettingCity = finder.findRequiredViewAsType(source, R.id.tv_mysetting_city, "field 'tvMysettingCity'", TextView.class);
    target.tvMysettingHappychat = finder.findRequiredViewAsType(source, R.id.tv_mysetting_happychat, "field 'tvMysettingHappychat'", TextView.class);
    target.rlMysettingTitle = finder.findRequiredViewAsType(source, R.id.rl_mysetting_title, "field 'rlMysettingTitle'", RelativeLayout.class);
    target.tvMeTopic = finder.findRequiredViewAsType(source, R.id.tv_me_topic, "field 'tvMeTopic'", TextView.class);
    target.tvMeListener = finder.findRequiredViewAsType(source, R.id.tv_me_listener, "field 'tvMeListener'", TextView.class);
    target.tvMeComment = finder.findRequiredViewAsType(source, R.id.tv_me_comment, "field 'tvMeComment'", TextView.class);
    target.tvMeFriends = finder.findRequiredViewAsType(source, R.id.tv_me_friends, "field 'tvMeFriends'", TextView.class);
    target.tvMeFive = finder.findRequiredViewAsType(source, R.id.tv_me_five, "field 'tvMeFive'", TextView.class);
    target.tvMeInvite = finder.findRequiredViewAsType(source, R.id.tv_me_invite, "field 'tvMeInvite'", TextView.class);
    target.tvMeSetting = finder.findRequiredViewAsType(source, R.id.tv_me_setting, "field 'tvMeSetting'", TextView.class);
    // Likewise, iv_play_voice must be a VoiceImageView in the layout.
    target.ivPlayVoice = finder.findRequiredViewAsType(source, R.id.iv_play_voice, "field 'ivPlayVoice'", VoiceImageView.class);
    target.tvMeAboutfive = finder.findRequiredViewAsType(source, R.id.tv_me_aboutfive, "field 'tvMeAboutfive'", TextView.class);
    target.llMysettingMenu1 = finder.findRequiredViewAsType(source, R.id.ll_mysetting_menu1, "field 'llMysettingMenu1'", LinearLayout.class);
    target.tvVoiceNumber = finder.findRequiredViewAsType(source, R.id.tv_voice_number, "field 'tvVoiceNumber'", TextView.class);
    target.btnLoginFive = finder.findRequiredViewAsType(source, R.id.btn_login_five, "field 'btnLoginFive'", Button.class);
    target.ivEmail = finder.findRequiredViewAsType(source, R.id.iv_email, "field 'ivEmail'", ImageView.class);
    // spaceView is looked up without a class check, so any View with this id is accepted and the
    // field keeps the plain View type.
    target.spaceView = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
    target.tvSettingMoney = finder.findRequiredViewAsType(source, R.id.tv_setting_money, "field 'tvSettingMoney'", TextView.class);
    // The field name tipDotCountTv differs from its id tv_tip_dot; the quoted name used in the
    // failure message is the field's, not the id's.
    target.tipDotCountTv = finder.findRequiredViewAsType(source, R.id.tv_tip_dot, "field 'tipDotCountTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throwing here, before any field is touched, keeps a repeated unbind from running against a
    // released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field releases the fragment's references to the views of this layout; any
    // MyFragment code that reads these fields after unbind sees null.
    target.rl = null;
    target.ivEdit = null;
    target.ivAuthorImg = null;
    target.tvAuthorUserName = null;
    target.llUserInformation = null;
    target.llAuthorInfo = null;
    target.ivMysettingPic = null;
    target.tvMysettingName = null;
    target.tvMysettingYear = null;
    target.ivMysettingSex = null;
    target.tvMysettingInterest = null;
    target.tvMysettingSignature = null;
    target.ivMysettingShare = null;
    target.tvMysettingCity = null;
    target.tvMysettingHappychat = null;
    target.rlMysettingTitle = null;
    target.tvMeTopic = null;
    target.tvMeListener = null;
    target.tvMeComment = null;
    target.tvMeFriends = null;
    target.tvMeFive = null;
    target.tvMeInvite = null;
    target.tvMeSetting = null;
    target.ivPlayVoice = null;
    target.tvMeAboutfive = null;
    target.llMysettingMenu1 = null;
    target.tvVoiceNumber = null;
    target.btnLoginFive = null;
    target.ivEmail = null;
    target.spaceView = null;
    target.tvSettingMoney = null;
    target.tipDotCountTv = null;

    // Cleared last so that the check at the top of unbind catches a second call.
    this.target = null;
  }
}
