/*
 * Attaches twelve views of the user home page to the activity and routes clicks on three of them
 * to onViewClicked, which must tell them apart by the clicked view's id. The three clickable views
 * are kept in fields of their own because unbind needs them to remove the listeners. The chat
 * message view is both a bound field and a click target. Unbind reverses all of this and refuses
 * to run a second time.
 */
package com.elrivo.social.master.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.CircleImg;
import com.elrivo.social.view.OrientedViewPager;
import com.elrivo.social.view.UserLogosView;
import com.elrivo.social.view.VoiceImageView;

/**
 * Binds the @BindView fields of UserHomePagerActivity and sends clicks on the talk-about row, its
 * label and the message button to onViewClicked.
 */
public class UserHomePagerActivityBinder<T extends UserHomePagerActivity> implements Unbinder {
  protected T target;
  /**
   * Kept only so unbind can detach the listener; the activity has no field for this view.
   */
  private View viewLlDetailTalkabout;
  private View viewTalkaboutTv;
  private View viewChatMsgTv;

  /**
   * target is final because the anonymous listeners below capture it.
   */
  public UserHomePagerActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mIvDetailPic = finder.findRequiredViewAsType(source, R.id.iv_detail_pic, "field 'mIvDetailPic'", CircleImg.class);
    target.mTvDetailName = finder.findRequiredViewAsType(source, R.id.tv_detail_name, "field 'mTvDetailName'", TextView.class);
    target.mTvDetailSignature = finder.findRequiredViewAsType(source, R.id.tv_detail_signature, "field 'mTvDetailSignature'", TextView.class);
    target.mTvDetailInterest = finder.findRequiredViewAsType(source, R.id.tv_detail_interest, "field 'mTvDetailInterest'", TextView.class);
    target.mTvDetailHappychat = finder.findRequiredViewAsType(source, R.id.tv_detail_happychat, "field 'mTvDetailHappychat'", TextView.class);
    target.mCboxDetailAttention = finder.findRequiredViewAsType(source, R.id.cbox_detail_attention, "field 'mCboxDetailAttention'", CheckBox.class);
    target.mIvDetailVoice = finder.findRequiredViewAsType(source, R.id.iv_detail_voice, "field 'mIvDetailVoice'", VoiceImageView.class);
    target.mTvDetailMoney = finder.findRequiredViewAsType(source, R.id.tv_detail_money, "field 'mTvDetailMoney'", TextView.class);
    target.mTvVoiceNumber = finder.findRequiredViewAsType(source, R.id.tv_voice_number, "field 'mTvVoiceNumber'", TextView.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", OrientedViewPager.class);
    target.mUserLogosView = finder.findRequiredViewAsType(source, R.id.user_logos_view, "field 'mUserLogosView'", UserLogosView.class);
    view = finder.findRequiredView(source, R.id.ll_detail_talkabout, "method 'onViewClicked'");
    viewLlDetailTalkabout = view;
    // DebouncingOnClickListener drops further clicks until its posted re-enable runs, so a fast
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.talkabout_tv, "method 'onViewClicked'");
    viewTalkaboutTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // One lookup serves both the field and the click: findRequiredView finds the view, castView
    // checks that it is a TextView, and the message names both uses.
    view = finder.findRequiredView(source, R.id.chat_msg_tv, "field 'mChatMsgTv' and method 'onViewClicked'");
    target.mChatMsgTv = finder.castView(view, R.id.chat_msg_tv, "field 'mChatMsgTv'", TextView.class);
    viewChatMsgTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Without this guard, a second unbind would call setOnClickListener on view fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvDetailPic = null;
    target.mTvDetailName = null;
    target.mTvDetailSignature = null;
    target.mTvDetailInterest = null;
    target.mTvDetailHappychat = null;
    target.mCboxDetailAttention = null;
    target.mIvDetailVoice = null;
    target.mTvDetailMoney = null;
    target.mTvVoiceNumber = null;
    target.mViewPager = null;
    target.mUserLogosView = null;
    target.mChatMsgTv = null;

    // Each listener holds target, so leaving the listeners in place would keep the activity
    // reachable from its views.
    viewLlDetailTalkabout.setOnClickListener(null);
    viewLlDetailTalkabout = null;
    viewTalkaboutTv.setOnClickListener(null);
    viewTalkaboutTv = null;
    viewChatMsgTv.setOnClickListener(null);
    viewChatMsgTv = null;

    this.target = null;
  }
}
