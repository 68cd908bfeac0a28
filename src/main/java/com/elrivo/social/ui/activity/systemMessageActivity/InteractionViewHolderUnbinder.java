/*
 * Binds the thirteen views of one interaction message row into an
 * InteractionAdapter.InteractionViewHolder and clears them again. The constructor looks up avatar,
 * nickname, comment, time, sender and accepter heads and names, topic title and label, plus the
 * agree icon, money text and title layout, all in one pass. unbind nulls the same fields and then
 * drops the target, so the holder keeps no views and a repeated unbind fails.
 */
package com.elrivo.social.ui.activity.systemMessageActivity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.CircleImg;

/**
 * Binds the views of one interaction message row.
 */
public class InteractionViewHolderUnbinder<T extends InteractionAdapter.InteractionViewHolder> implements Unbinder {
  /**
   * Null once unbind has run; the check in unbind relies on this.
   */
  protected T target;

  public InteractionViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup here is required, so all thirteen ids must exist in the row layout even if a
    // given row hides some of them; a missing id or a wrong view type throws.
    target.avatarInteractionIv = finder.findRequiredViewAsType(source, R.id.iv_avatar_interaction, "field 'avatarInteractionIv'", CircleImg.class);
    target.nickNameTv = finder.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'nickNameTv'", TextView.class);
    target.commentTv = finder.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'commentTv'", TextView.class);
    target.timeTv = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    target.agreeIv = finder.findRequiredViewAsType(source, R.id.iv_agree, "field 'agreeIv'", ImageView.class);
    target.listenMoneyTv = finder.findRequiredViewAsType(source, R.id.tv_listen_money, "field 'listenMoneyTv'", TextView.class);
    target.senderHeadIv = finder.findRequiredViewAsType(source, R.id.iv_sender_head_icon, "field 'senderHeadIv'", CircleImg.class);
    target.senderNickNameTv = finder.findRequiredViewAsType(source, R.id.tv_sender_nickname, "field 'senderNickNameTv'", TextView.class);
    target.accepterHeadIv = finder.findRequiredViewAsType(source, R.id.iv_accepter_head_icon, "field 'accepterHeadIv'", CircleImg.class);
    target.accepterNickNameTv = finder.findRequiredViewAsType(source, R.id.tv_accepter_nickname, "field 'accepterNickNameTv'", TextView.class);
    target.topicTitleTv = finder.findRequiredViewAsType(source, R.id.tv_topic_title, "field 'topicTitleTv'", TextView.class);
    target.topicLabelTv = finder.findRequiredViewAsType(source, R.id.tv_topic_label, "field 'topicLabelTv'", TextView.class);
    // titleLayout is a LinearLayout and agreeIv an ImageView; changing either view's type in the
    // layout breaks binding.
    target.titleLayout = finder.findRequiredViewAsType(source, R.id.layout_title, "field 'titleLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after this.target has been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field bound above needs a matching null here, or the holder keeps that view after
    // unbind.
    target.avatarInteractionIv = null;
    target.nickNameTv = null;
    target.commentTv = null;
    target.timeTv = null;
    target.agreeIv = null;
    target.listenMoneyTv = null;
    target.senderHeadIv = null;
    target.senderNickNameTv = null;
    target.accepterHeadIv = null;
    target.accepterNickNameTv = null;
    target.topicTitleTv = null;
    target.topicLabelTv = null;
    target.titleLayout = null;

    // Set only after the fields are cleared, so a null target means no bindings remain.
    this.target = null;
  }
}
