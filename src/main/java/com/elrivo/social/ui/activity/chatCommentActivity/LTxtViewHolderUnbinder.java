/*
 * Binds the avatar, text view and wrapping layout of a PeepedChatAdapter.LTxtViewHolder from its
 * row view. unbind sets all three back to null before dropping the target, so a second unbind
 * throws IllegalStateException.
 */
package com.elrivo.social.ui.activity.chatCommentActivity;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.CircleImg;

public class LTxtViewHolderUnbinder<T extends PeepedChatAdapter.LTxtViewHolder> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required and type-checked. A missing id or a view of another class stops
   * construction with an exception that cites the quoted field.
   */
  public LTxtViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivChatItemPicTxtLeft = finder.findRequiredViewAsType(source, R.id.iv_chat_item_pic_txt_left, "field 'ivChatItemPicTxtLeft'", CircleImg.class);
    target.tvChatItemTxtLeft = finder.findRequiredViewAsType(source, R.id.tv_chat_item_txt_left, "field 'tvChatItemTxtLeft'", TextView.class);
    target.llChatTxtLeft = finder.findRequiredViewAsType(source, R.id.ll_chat_txt_left, "field 'llChatTxtLeft'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivChatItemPicTxtLeft = null;
    target.tvChatItemTxtLeft = null;
    target.llChatTxtLeft = null;

    this.target = null;
  }
}
