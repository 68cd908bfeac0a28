/*
 * Fills the view fields of a FiveActivity by resource id and clears them again on unbind. The
 * constructor runs every lookup through ButterKnife's Finder, passing the same source each time,
 * and keeps the target. unbind nulls exactly the fields the constructor set and then drops the
 * target, so it can run only once per binder. Each findRequiredViewAsType lookup throws if its id
 * is absent from source or the view is not of the given class, and names the field in the message.
 */
package com.elrivo.social.ui.activity.fiveActivity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.TopicView;

/**
 * T lets the binder take FiveActivity or a subclass of it. Since it writes target.ivBack and the
 * rest directly, those fields must be visible from this package.
 */
public class FiveActivityViewBinder<T extends FiveActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind. A null value means the bindings were already cleared.
   */
  protected T target;

  /**
   * Every lookup uses source unchanged, so finder decides how source is searched. If one lookup
   * throws, the fields before it stay assigned and the ones after it stay unset.
   */
  public FiveActivityViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.freePerson = finder.findRequiredViewAsType(source, R.id.free_person, "field 'freePerson'", TextView.class);
    target.ivHelp = finder.findRequiredViewAsType(source, R.id.iv_help, "field 'ivHelp'", ImageView.class);
    target.rlFiveTitle = finder.findRequiredViewAsType(source, R.id.rl_five_title, "field 'rlFiveTitle'", RelativeLayout.class);
    // Both topic groups must be TopicView instances in the layout, even though their names suggest
    // RadioGroup.
    target.rgChooseTalk = finder.findRequiredViewAsType(source, R.id.rg_choose_talk, "field 'rgChooseTalk'", TopicView.class);
    target.rgChooseTalkother = finder.findRequiredViewAsType(source, R.id.rg_choose_talkother, "field 'rgChooseTalkother'", TopicView.class);
    target.llFiveOther = finder.findRequiredViewAsType(source, R.id.ll_five_other, "field 'llFiveOther'", LinearLayout.class);
    target.tvOopChoose = finder.findRequiredViewAsType(source, R.id.tv_oop_choose, "field 'tvOopChoose'", TextView.class);
    target.btnSex = finder.findRequiredViewAsType(source, R.id.btn_sex, "field 'btnSex'", Button.class);
    target.btnAge = finder.findRequiredViewAsType(source, R.id.btn_age, "field 'btnAge'", Button.class);
    target.btnCity = finder.findRequiredViewAsType(source, R.id.btn_city, "field 'btnCity'", Button.class);
    target.llOop = finder.findRequiredViewAsType(source, R.id.ll_oop, "field 'llOop'", LinearLayout.class);
    target.tvFiveMoney = finder.findRequiredViewAsType(source, R.id.tv_five_money, "field 'tvFiveMoney'", TextView.class);
    target.tvBi = finder.findRequiredViewAsType(source, R.id.tv_bi, "field 'tvBi'", TextView.class);
    target.tvBi2 = finder.findRequiredViewAsType(source, R.id.tv_bi2, "field 'tvBi2'", TextView.class);
    target.rlMoney = finder.findRequiredViewAsType(source, R.id.rl_money, "field 'rlMoney'", RelativeLayout.class);
    target.llTextNone = finder.findRequiredViewAsType(source, R.id.ll_text_none, "field 'llTextNone'", LinearLayout.class);
    target.ivSendOk = finder.findRequiredViewAsType(source, R.id.iv_send_ok, "field 'ivSendOk'", ImageView.class);
    target.five3dSend = finder.findRequiredViewAsType(source, R.id.five_3d_send, "field 'five3dSend'", RelativeLayout.class);
    target.activityFive = finder.findRequiredViewAsType(source, R.id.activity_five, "field 'activityFive'", RelativeLayout.class);
    target.etCustom = finder.findRequiredViewAsType(source, R.id.et_custom, "field 'etCustom'", EditText.class);
    target.btnAddMoney = finder.findRequiredViewAsType(source, R.id.btn_add_money, "field 'btnAddMoney'", EditText.class);
    target.rbFiveSina = finder.findRequiredViewAsType(source, R.id.rb_five_sina, "field 'rbFiveSina'", RadioButton.class);
    target.rbFiveWeixin = finder.findRequiredViewAsType(source, R.id.rb_five_weixin, "field 'rbFiveWeixin'", RadioButton.class);
    target.rbFiveFriendscricle = finder.findRequiredViewAsType(source, R.id.rb_five_friendscricle, "field 'rbFiveFriendscricle'", RadioButton.class);
    target.rbFiveQq = finder.findRequiredViewAsType(source, R.id.rb_five_qq, "field 'rbFiveQq'", RadioButton.class);
    target.rgFiveShare = finder.findRequiredViewAsType(source, R.id.rg_five_share, "field 'rgFiveShare'", RadioGroup.class);
    // The field is named ivBackgroud but bound to R.id.iv_bg. The quoted text only labels the
    // field in error messages, so it must track the field name, not the id.
    target.ivBackgroud = finder.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBackgroud'", ImageView.class);
    // findRequiredView checks no type, so any View with this id is accepted.
    target.spaceView = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
  }

  /**
   * The fields cleared here must match the ones assigned in the constructor. If a binding is added
   * there and not here, the activity keeps that view after unbind.
   */
  @Override
  public void unbind() {
    // Reading target into a local and checking it first makes a second unbind throw before any
    // field is touched.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.freePerson = null;
    target.ivHelp = null;
    target.rlFiveTitle = null;
    target.rgChooseTalk = null;
    target.rgChooseTalkother = null;
    target.llFiveOther = null;
    target.tvOopChoose = null;
    target.btnSex = null;
    target.btnAge = null;
    target.btnCity = null;
    target.llOop = null;
    target.tvFiveMoney = null;
    target.tvBi = null;
    target.tvBi2 = null;
    target.rlMoney = null;
    target.llTextNone = null;
    target.ivSendOk = null;
    target.five3dSend = null;
    target.activityFive = null;
    target.etCustom = null;
    target.btnAddMoney = null;
    target.rbFiveSina = null;
    target.rbFiveWeixin = null;
    target.rbFiveFriendscricle = null;
    target.rbFiveQq = null;
    target.rgFiveShare = null;
    target.ivBackgroud = null;
    target.spaceView = null;

    // Clearing target last is what makes the next unbind call throw IllegalStateException.
    this.target = null;
  }
}
