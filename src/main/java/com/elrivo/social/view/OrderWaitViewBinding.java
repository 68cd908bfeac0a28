/*
 * Binds nine views of an OrderWaitView from source by id and clears each one on unbind. They are
 * text views for money, order detail and type, chat tip, chat type and its content, two images
 * including the cancel one, and a TimeButton. The constructor assigns them in order and stops at
 * the first absent or mistyped view. unbind works once and then throws.
 */
package com.elrivo.social.view;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

/**
 * Binds the @BindView fields of OrderWaitView; each id must be in source with that type or binding
 * throws.
 */
public class OrderWaitViewBinding<T extends OrderWaitView> implements Unbinder {
  protected T target;

  public OrderWaitViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mIvHaoFlag = finder.findRequiredViewAsType(source, R.id.iv_hao_flag, "field 'mIvHaoFlag'", ImageView.class);
    target.mTvAllMoney = finder.findRequiredViewAsType(source, R.id.tv_all_money, "field 'mTvAllMoney'", TextView.class);
    target.mTvOrderDetail = finder.findRequiredViewAsType(source, R.id.tv_order_detail, "field 'mTvOrderDetail'", TextView.class);
    target.mTvChatTipMsg = finder.findRequiredViewAsType(source, R.id.tv_chat_tip_msg, "field 'mTvChatTipMsg'", TextView.class);
    // The wait-time field is a TimeButton under a tv_ id, so any view there that is not a
    // TimeButton fails the type check.
    target.mBtnWaitTime = finder.findRequiredViewAsType(source, R.id.tv_wait_time, "field 'mBtnWaitTime'", TimeButton.class);
    target.mTvOrderType = finder.findRequiredViewAsType(source, R.id.tv_order_type, "field 'mTvOrderType'", TextView.class);
    target.mTvChatTypeContent = finder.findRequiredViewAsType(source, R.id.tv_chat_type_content, "field 'mTvChatTypeContent'", TextView.class);
    target.mTvChatType = finder.findRequiredViewAsType(source, R.id.tv_chat_type, "field 'mTvChatType'", TextView.class);
    target.mIvCancel = finder.findRequiredViewAsType(source, R.id.iv_cancel, "field 'mIvCancel'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHaoFlag = null;
    target.mTvAllMoney = null;
    target.mTvOrderDetail = null;
    target.mTvChatTipMsg = null;
    target.mBtnWaitTime = null;
    target.mTvOrderType = null;
    target.mTvChatTypeContent = null;
    target.mTvChatType = null;
    target.mIvCancel = null;

    // Clearing target marks the binding as spent and releases the view.
    this.target = null;
  }
}
