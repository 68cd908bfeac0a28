/*
 * Binds and releases the views of ReceiverCommentDetailActivity with ButterKnife. These are a
 * title bar, the other user's avatar, name and follow control, money and time text, two rating
 * buttons, a listener toggle and a three-step result flow. The constructor resolves each id in
 * source and assigns the view to the target. unbind sets each of those fields back to null and
 * forgets the target, after which another unbind throws IllegalStateException.
 */
package com.elrivo.social.ui.activity.myCommentActivity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.CircleImg;

public class ReceiverCommentDetailActivityUnbinder<T extends ReceiverCommentDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The target is stored before any lookup. If a lookup throws, the constructor never completes,
   * and the fields already assigned stay set on the target.
   */
  public ReceiverCommentDetailActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivGoback = finder.findRequiredViewAsType(source, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
    target.baseBarTitle = finder.findRequiredViewAsType(source, R.id.base_bar_title, "field 'baseBarTitle'", TextView.class);
    target.dividerView = finder.findRequiredView(source, R.id.view_divider, "field 'dividerView'");
    // Here the bar layout comes from base_bar_layout and is cast to RelativeLayout.
    // MyCommentActivityUnbinder instead takes title_bar as a plain View, so each layout needs its
    // own id present.
    target.baseBarLayout = finder.findRequiredViewAsType(source, R.id.base_bar_layout, "field 'baseBarLayout'", RelativeLayout.class);
    // The avatar must be a CircleImg; a view of another class under this id fails the type check.
    target.ivChatoverUserpic = finder.findRequiredViewAsType(source, R.id.iv_chatover_userpic, "field 'ivChatoverUserpic'", CircleImg.class);
    target.tvChatoverUsername = finder.findRequiredViewAsType(source, R.id.tv_chatover_username, "field 'tvChatoverUsername'", TextView.class);
    target.attentionLayout = finder.findRequiredViewAsType(source, R.id.center_attention_layout, "field 'attentionLayout'", LinearLayout.class);
    target.attentionIv = finder.findRequiredViewAsType(source, R.id.iv_center_attention, "field 'attentionIv'", ImageView.class);
    target.attentionTv = finder.findRequiredViewAsType(source, R.id.tv_center_attention, "field 'attentionTv'", TextView.class);
    target.tvChatoverGetmoney = finder.findRequiredViewAsType(source, R.id.tv_chatover_getmoney, "field 'tvChatoverGetmoney'", TextView.class);
    target.tvChatoverGettime = finder.findRequiredViewAsType(source, R.id.tv_chatover_gettime, "field 'tvChatoverGettime'", TextView.class);
    target.rbGive = finder.findRequiredViewAsType(source, R.id.rb_give, "field 'rbGive'", RadioButton.class);
    target.rbReceived = finder.findRequiredViewAsType(source, R.id.rb_received, "field 'rbReceived'", RadioButton.class);
    target.layoutEvalute = finder.findRequiredViewAsType(source, R.id.layout_evalute, "field 'layoutEvalute'", LinearLayout.class);
    target.tvAgree = finder.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.tbtnListener = finder.findRequiredViewAsType(source, R.id.tbtn_listener, "field 'tbtnListener'", ToggleButton.class);
    target.commentFlowView = finder.findRequiredView(source, R.id.layout_comment_flow, "field 'commentFlowView'");
    // The flow uses three step buttons and three tip buttons, all RadioButton, plus two connectors
    // between steps that are bound as ImageView.
    target.firstStepRB = finder.findRequiredViewAsType(source, R.id.rb_result_first, "field 'firstStepRB'", RadioButton.class);
    target.secondStepRB = finder.findRequiredViewAsType(source, R.id.rb_result_second, "field 'secondStepRB'", RadioButton.class);
    target.thirdStepRB = finder.findRequiredViewAsType(source, R.id.rb_result_third, "field 'thirdStepRB'", RadioButton.class);
    target.firstStepTipsRB = finder.findRequiredViewAsType(source, R.id.rb_result_first_tips, "field 'firstStepTipsRB'", RadioButton.class);
    target.secondStepTipsRB = finder.findRequiredViewAsType(source, R.id.rb_result_second_tips, "field 'secondStepTipsRB'", RadioButton.class);
    target.thirdStepTipsRB = finder.findRequiredViewAsType(source, R.id.rb_result_third_tips, "field 'thirdStepTipsRB'", RadioButton.class);
    target.firstStepArrowRB = finder.findRequiredViewAsType(source, R.id.rb_result_step_first_arrow, "field 'firstStepArrowRB'", ImageView.class);
    target.secondStepArrowRB = finder.findRequiredViewAsType(source, R.id.rb_result_step_second_arrow, "field 'secondStepArrowRB'", ImageView.class);
    // The result text and spacer close the binding; spaceView is again an untyped View.
    target.resultTextView = finder.findRequiredViewAsType(source, R.id.tv_order_result, "field 'resultTextView'", TextView.class);
    target.spaceView = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding an already-cleared binder throws instead of silently returning.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGoback = null;
    target.baseBarTitle = null;
    target.dividerView = null;
    target.baseBarLayout = null;
    target.ivChatoverUserpic = null;
    target.tvChatoverUsername = null;
    target.attentionLayout = null;
    target.attentionIv = null;
    target.attentionTv = null;
    target.tvChatoverGetmoney = null;
    target.tvChatoverGettime = null;
    target.rbGive = null;
    target.rbReceived = null;
    target.layoutEvalute = null;
    target.tvAgree = null;
    target.tbtnListener = null;
    target.commentFlowView = null;
    target.firstStepRB = null;
    target.secondStepRB = null;
    target.thirdStepRB = null;
    target.firstStepTipsRB = null;
    target.secondStepTipsRB = null;
    target.thirdStepTipsRB = null;
    target.firstStepArrowRB = null;
    target.secondStepArrowRB = null;
    target.resultTextView = null;
    target.spaceView = null;

    // Dropping the reference after nulling the fields leaves this binder holding nothing from the
    // activity.
    this.target = null;
  }
}
