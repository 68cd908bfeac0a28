/*
 * Binds the chat comment screen's views into the fields of a ChatCommentActivity and later
 * releases them. The constructor looks up each view by its resource id and stores it on the
 * target. unbind nulls every field the constructor set and then drops the target, so it can only
 * follow construction and succeeds at most once.
 */
package com.elrivo.social.ui.activity.chatCommentActivity;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.CircleImg;

public class ChatCommentActivityUnbinder<T extends ChatCommentActivity> implements Unbinder {
  /**
   * Held until unbind. Once it is null, the bindings count as cleared, and the guard in unbind
   * depends on that.
   */
  protected T target;

  /**
   * Every lookup is required and type-checked. If source has no view with that id, or the view is
   * of another class, the finder throws and the error cites the quoted field. Fields assigned
   * before the failing lookup stay set.
   */
  public ChatCommentActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivGoback = finder.findRequiredViewAsType(source, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
    target.ivHistoryUserSend = finder.findRequiredViewAsType(source, R.id.iv_history_user_send, "field 'ivHistoryUserSend'", CircleImg.class);
    target.ivHistoryUserAccept = finder.findRequiredViewAsType(source, R.id.iv_history_user_accept, "field 'ivHistoryUserAccept'", CircleImg.class);
    target.ivHistoryShare = finder.findRequiredViewAsType(source, R.id.iv_history_share, "field 'ivHistoryShare'", ImageView.class);
    target.ivHistoryInform = finder.findRequiredViewAsType(source, R.id.iv_history_inform, "field 'ivHistoryInform'", ImageView.class);
    target.ivHistoryComment = finder.findRequiredViewAsType(source, R.id.iv_history_comment, "field 'ivHistoryComment'", ImageView.class);
    target.ivHistoryZan = finder.findRequiredViewAsType(source, R.id.iv_history_zan, "field 'ivHistoryZan'", ImageView.class);
    target.ivHistoryWrite = finder.findRequiredViewAsType(source, R.id.iv_history_write, "field 'ivHistoryWrite'", ImageView.class);
    target.activityChatComment = finder.findRequiredViewAsType(source, R.id.activity_chat_comment, "field 'activityChatComment'", RelativeLayout.class);
    target.rlvRecordChat = finder.findRequiredViewAsType(source, R.id.rlv_record_chat, "field 'rlvRecordChat'", RecyclerView.class);
    target.ivCommentFace = finder.findRequiredViewAsType(source, R.id.iv_comment_face, "field 'ivCommentFace'", ImageView.class);
    target.etCommentWrite = finder.findRequiredViewAsType(source, R.id.et_comment_write, "field 'etCommentWrite'", EditText.class);
    target.rlWriteComment = finder.findRequiredViewAsType(source, R.id.rl_write_comment, "field 'rlWriteComment'", RelativeLayout.class);
    target.editLayout = finder.findRequiredViewAsType(source, R.id.edit_rl, "field 'editLayout'", RelativeLayout.class);
    target.ivBackgroud = finder.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBackgroud'", ImageView.class);
    // spaceView is fetched as a plain View, so no class check applies to it.
    target.spaceView = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGoback = null;
    target.ivHistoryUserSend = null;
    target.ivHistoryUserAccept = null;
    target.ivHistoryShare = null;
    target.ivHistoryInform = null;
    target.ivHistoryComment = null;
    target.ivHistoryZan = null;
    target.ivHistoryWrite = null;
    target.activityChatComment = null;
    target.rlvRecordChat = null;
    target.ivCommentFace = null;
    target.etCommentWrite = null;
    target.rlWriteComment = null;
    target.editLayout = null;
    target.ivBackgroud = null;
    target.spaceView = null;

    // The target is cleared last, after all fields, so that a repeat call is caught by the check
    // above.
    this.target = null;
  }
}
