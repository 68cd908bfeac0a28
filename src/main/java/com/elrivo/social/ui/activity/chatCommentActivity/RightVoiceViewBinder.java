/*
 * Binds the right-side voice row holder's duration text, voice icon and avatar from a source view,
 * then clears those fields on unbind. The holder reference is kept only between the two, so unbind
 * is valid once per binder.
 */
package com.elrivo.social.ui.activity.chatCommentActivity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.CircleImg;
import com.elrivo.social.view.VoiceImageView;

public class RightVoiceViewBinder<T extends PeepedChatAdapter.RVoiceViewHolder> implements Unbinder {
  protected T target;

  public RightVoiceViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each view is cast to its field's type, so a layout with a different view class at that id
    // fails here.
    target.tvDurationRight = finder.findRequiredViewAsType(source, R.id.tv_duration_right, "field 'tvDurationRight'", TextView.class);
    target.ivChatItemVoiceRight = finder.findRequiredViewAsType(source, R.id.iv_chat_item_voice_right, "field 'ivChatItemVoiceRight'", VoiceImageView.class);
    target.ivChatItemPicVoiceRight = finder.findRequiredViewAsType(source, R.id.iv_chat_item_pic_voice_right, "field 'ivChatItemPicVoiceRight'", CircleImg.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDurationRight = null;
    target.ivChatItemVoiceRight = null;
    target.ivChatItemPicVoiceRight = null;

    this.target = null;
  }
}
