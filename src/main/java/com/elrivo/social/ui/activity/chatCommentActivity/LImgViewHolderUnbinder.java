/*
 * Fills the avatar and image-bubble fields of a PeepedChatAdapter.LImgViewHolder from its row
 * view. unbind sets both fields back to null and then drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.elrivo.social.ui.activity.chatCommentActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.BubbleImageView;
import com.elrivo.social.view.CircleImg;

public class LImgViewHolderUnbinder<T extends PeepedChatAdapter.LImgViewHolder> implements Unbinder {
  protected T target;

  /**
   * Both lookups are required, so a row layout that lacks either id fails right here.
   */
  public LImgViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivChatItemPicImgLeft = finder.findRequiredViewAsType(source, R.id.iv_chat_item_pic_img_left, "field 'ivChatItemPicImgLeft'", CircleImg.class);
    target.ivChatItemImgLeft = finder.findRequiredViewAsType(source, R.id.iv_chat_item_img_left, "field 'ivChatItemImgLeft'", BubbleImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivChatItemPicImgLeft = null;
    target.ivChatItemImgLeft = null;

    this.target = null;
  }
}
