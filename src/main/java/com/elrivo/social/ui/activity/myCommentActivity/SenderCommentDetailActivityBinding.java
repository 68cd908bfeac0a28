/*
 * Binds 26 views from the layout onto fields of a SenderCommentDetailActivity and later clears
 * them. The constructor looks up each view by resource id through the given Finder and stores it
 * in the matching target field. unbind sets each of those fields back to null. The shared state is
 * the held target: it is non-null from construction until the first unbind, and it is what lets
 * unbind refuse a second call. The expected order is to construct once, then unbind once.
 */
package com.elrivo.social.ui.activity.myCommentActivity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.CircleImg;

/**
 * The type is generic on T so it also accepts subclasses of the activity. All binding happens in
 * the constructor, and unbind reverses it.
 */
public class SenderCommentDetailActivityBinding<T extends SenderCommentDetailActivity> implements Unbinder {
	/**
	 * Kept only so that unbind can null the same fields. After unbind it is null, and that null is
	 * the check that rejects a repeated unbind.
	 */
	protected T target;

	/**
	 * Each lookup is required: the Finder reports a missing view or a view of the wrong type as an
	 * error, using the quoted description to name the field. The constructor therefore fails
	 * rather than leaving a field null.
	 */
	public SenderCommentDetailActivityBinding(T target, Finder finder, Object source) {
		this.target = target;

		target.ivGoback = finder.findRequiredViewAsType(source, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
		target.baseBarTitle = finder.findRequiredViewAsType(source, R.id.base_bar_title, "field 'baseBarTitle'", TextView.class);
		// Bound as a plain View with no cast, like commentFlowView and spaceView, so the layout
		// may put any view type at these ids.
		target.dividerView = finder.findRequiredView(source, R.id.view_divider, "field 'dividerView'");
		target.ivChatoverUserpic = finder.findRequiredViewAsType(source, R.id.iv_chatover_userpic, "field 'ivChatoverUserpic'", CircleImg.class);
		target.tvChatoverUsername = finder.findRequiredViewAsType(source, R.id.tv_chatover_username, "field 'tvChatoverUsername'", TextView.class);
		target.attentionLayout = finder.findRequiredViewAsType(source, R.id.center_attention_layout, "field 'attentionLayout'", LinearLayout.class);
		target.attentionIv = finder.findRequiredViewAsType(source, R.id.iv_center_attention, "field 'attentionIv'", ImageView.class);
		target.attentionTv = finder.findRequiredViewAsType(source, R.id.tv_center_attention, "field 'attentionTv'", TextView.class);
		target.tvNeedmoney = finder.findRequiredViewAsType(source, R.id.tv_needmoney, "field 'tvNeedmoney'", TextView.class);
		target.tvTimelength = finder.findRequiredViewAsType(source, R.id.tv_timelength, "field 'tvTimelength'", TextView.class);
		target.rbGive = finder.findRequiredViewAsType(source, R.id.rb_give, "field 'rbGive'", RadioButton.class);
		target.rbReceived = finder.findRequiredViewAsType(source, R.id.rb_received, "field 'rbReceived'", RadioButton.class);
		target.layoutEvalute = finder.findRequiredViewAsType(source, R.id.layout_evalute, "field 'layoutEvalute'", LinearLayout.class);
		target.tvAgree = finder.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
		target.tbtnListener = finder.findRequiredViewAsType(source, R.id.tbtn_listener, "field 'tbtnListener'", ToggleButton.class);
		target.commentFlowView = finder.findRequiredView(source, R.id.layout_comment_flow, "field 'commentFlowView'");
		target.firstStepRB = finder.findRequiredViewAsType(source, R.id.rb_result_first, "field 'firstStepRB'", RadioButton.class);
		target.secondStepRB = finder.findRequiredViewAsType(source, R.id.rb_result_second, "field 'secondStepRB'", RadioButton.class);
		target.thirdStepRB = finder.findRequiredViewAsType(source, R.id.rb_result_third, "field 'thirdStepRB'", RadioButton.class);
		target.firstStepTipsRB = finder.findRequiredViewAsType(source, R.id.rb_result_first_tips, "field 'firstStepTipsRB'", RadioButton.class);
		target.secondStepTipsRB = finder.findRequiredViewAsType(source, R.id.rb_result_second_tips, "field 'secondStepTipsRB'", RadioButton.class);
		target.thirdStepTipsRB = finder.findRequiredViewAsType(source, R.id.rb_result_third_tips, "field 'thirdStepTipsRB'", RadioButton.class);
		// Both arrow fields are bound as ImageView, so the layout must hold image views at these
		// two ids.
		target.firstStepArrowRB = finder.findRequiredViewAsType(source, R.id.rb_result_step_first_arrow, "field 'firstStepArrowRB'", ImageView.class);
		target.secondStepArrowRB = finder.findRequiredViewAsType(source, R.id.rb_result_step_second_arrow, "field 'secondStepArrowRB'", ImageView.class);
		target.resultTextView = finder.findRequiredViewAsType(source, R.id.tv_order_result, "field 'resultTextView'", TextView.class);
		target.spaceView = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind throws IllegalStateException instead of quietly doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Nulling each field drops the activity's references to the view tree. Code that reads
		// these fields after unbind sees null.
		target.ivGoback = null;
		target.baseBarTitle = null;
		target.dividerView = null;
		target.ivChatoverUserpic = null;
		target.tvChatoverUsername = null;
		target.attentionLayout = null;
		target.attentionIv = null;
		target.attentionTv = null;
		target.tvNeedmoney = null;
		target.tvTimelength = null;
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

		// This is cleared last, after all target fields are reset, so a repeated call is caught by
		// the check above.
		this.target = null;
	}
}
