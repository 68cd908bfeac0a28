/*
 * Fills the left-side voice row holder's duration text, avatar and voice icon from a source view,
 * and clears them again on unbind. The holder reference is kept only between the two calls.
 */
package com.elrivo.social.ui.activity.chatCommentActivity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.CircleImg;
import com.elrivo.social.view.VoiceImageView;

public class LeftVoiceViewBinder<T extends PeepedChatAdapter.LVoiceViewHolder> implements Unbinder {
  protected T target;

  public LeftVoiceViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted field name only labels the error raised if the id is missing.
    target.tvDurationzLeft = finder.findRequiredViewAsType(source, R.id.tv_duration_left, "field 'tvDurationzLeft'", TextView.class);
    target.ivChatItemPicVoiceLeft = finder.findRequiredViewAsType(source, R.id.iv_chat_item_pic_voice_left, "field 'ivChatItemPicVoiceLeft'", CircleImg.class);
    target.ivChatItemVoiceLeft = finder.findRequiredViewAsType(source, R.id.iv_chat_item_voice_left, "field 'ivChatItemVoiceLeft'", VoiceImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind reaches this check because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDurationzLeft = null;
    target.ivChatItemPicVoiceLeft = null;
    target.ivChatItemVoiceLeft = null;

    this.target = null;
  }
}
