/*
 * Assigns six view fields of an InviteSendView from source by resource id, checking each view's
 * type, and nulls them all again on unbind. The constructor binds immediately. unbind works only
 * once: a second call finds target already cleared and throws.
 */
package com.elrivo.social.view;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

/**
 * Binds the @BindView fields of InviteSendView; each id must be in source with that type or binding
 * throws.
 */
public class InviteSendViewUnbinder<T extends InviteSendView> implements Unbinder {
  protected T target;

  /**
   * source is the object the Finder searches. The first missing or mistyped id throws and leaves
   * the fields after it unassigned.
   */
  public InviteSendViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mEtTalkaboutAddFee = finder.findRequiredViewAsType(source, R.id.et_talkabout_addfee, "field 'mEtTalkaboutAddFee'", EditText.class);
    target.mTvTalkaboutPrice = finder.findRequiredViewAsType(source, R.id.tv_talkabout_price, "field 'mTvTalkaboutPrice'", TextView.class);
    target.mCBoxChatVoice = finder.findRequiredViewAsType(source, R.id.cbox_chat_voice, "field 'mCBoxChatVoice'", CheckBox.class);
    target.mIvLinkVoice = finder.findRequiredViewAsType(source, R.id.iv_link_voice, "field 'mIvLinkVoice'", ImageView.class);
    target.mTvLinkVoice = finder.findRequiredViewAsType(source, R.id.tv_link_voice, "field 'mTvLinkVoice'", TextView.class);
    target.mIvInvite = finder.findRequiredViewAsType(source, R.id.iv_invite, "field 'mIvInvite'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtTalkaboutAddFee = null;
    target.mTvTalkaboutPrice = null;
    target.mCBoxChatVoice = null;
    target.mIvLinkVoice = null;
    target.mTvLinkVoice = null;
    target.mIvInvite = null;

    // Clearing target makes unbind one-shot and drops this binder's reference to the view.
    this.target = null;
  }
}
