/*
 * Attaches the nine views of the invite-one-user screen, from the wave view down to the chat rate
 * text, to the activity's fields, and detaches them on unbind. The fields hold nothing until the
 * constructor returns, so the activity may use them only after binding.
 */
package com.elrivo.social.master.activity;

import android.widget.TextView;
import com.elrivo.social.view.CircleImg;
import com.elrivo.social.view.FlipView;
import com.elrivo.social.view.InviteSendView;
import com.elrivo.social.view.OrderWaitView;
import com.elrivo.social.view.UserLogosView;
import com.elrivo.social.view.WaveView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

/**
 * Binds the @BindView fields of TalkAboutActivity; each id must be in source with that type or binding
 * throws.
 */
public class TalkAboutActivityBinder<T extends TalkAboutActivity> implements Unbinder {
  protected T target;

  public TalkAboutActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Field and id names do not always match; for example, iv_user_icon fills mCircleImg. The id
    // given here decides which view a field gets.
    target.mWaveView = finder.findRequiredViewAsType(source, R.id.wave_view, "field 'mWaveView'", WaveView.class);
    target.mUserLogosView = finder.findRequiredViewAsType(source, R.id.user_logos_view, "field 'mUserLogosView'", UserLogosView.class);
    target.mInviteSendView = finder.findRequiredViewAsType(source, R.id.invite_send_view, "field 'mInviteSendView'", InviteSendView.class);
    target.mOrderWaitView = finder.findRequiredViewAsType(source, R.id.order_wait_view, "field 'mOrderWaitView'", OrderWaitView.class);
    target.mCircleImg = finder.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'mCircleImg'", CircleImg.class);
    target.mTvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mFlipView = finder.findRequiredViewAsType(source, R.id.flip_view, "field 'mFlipView'", FlipView.class);
    target.mTvUserName = finder.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvChatRate = finder.findRequiredViewAsType(source, R.id.tv_chat_rate, "field 'mTvChatRate'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWaveView = null;
    target.mUserLogosView = null;
    target.mInviteSendView = null;
    target.mOrderWaitView = null;
    target.mCircleImg = null;
    target.mTvTip = null;
    target.mFlipView = null;
    target.mTvUserName = null;
    target.mTvChatRate = null;

    // Dropping the reference lets the activity be collected even if this binder is still held.
    this.target = null;
  }
}
