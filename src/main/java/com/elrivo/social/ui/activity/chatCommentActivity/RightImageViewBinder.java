/*
 * Binds the right-side image row holder's avatar and picture views from a source view, and
 * releases them on unbind.
 */
package com.elrivo.social.ui.activity.chatCommentActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.BubbleImageView;
import com.elrivo.social.view.CircleImg;

public class RightImageViewBinder<T extends PeepedChatAdapter.RImgViewHolder> implements Unbinder {
  protected T target;

  public RightImageViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted field name only labels the error raised when the id is absent or the view has
    // another type.
    target.ivChatItemPicImgRight = finder.findRequiredViewAsType(source, R.id.iv_chat_item_pic_img_right, "field 'ivChatItemPicImgRight'", CircleImg.class);
    target.ivChatItemImgRight = finder.findRequiredViewAsType(source, R.id.iv_chat_item_img_right, "field 'ivChatItemImgRight'", BubbleImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivChatItemPicImgRight = null;
    target.ivChatItemImgRight = null;

    // Clearing target last makes any later unbind call fail the null check above.
    this.target = null;
  }
}
