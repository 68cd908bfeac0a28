/*
 * Binds the right-side text row holder's message text, avatar and enclosing row layout from a
 * source view, and nulls them on unbind so the holder keeps no views.
 */
package com.elrivo.social.ui.activity.chatCommentActivity;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.CircleImg;

public class RightTextViewBinder<T extends PeepedChatAdapter.RTxtViewHolder> implements Unbinder {
  protected T target;

  public RightTextViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tvChatItemTxtRight = finder.findRequiredViewAsType(source, R.id.tv_chat_item_txt_right, "field 'tvChatItemTxtRight'", TextView.class);
    target.ivChatItemPicTxtRight = finder.findRequiredViewAsType(source, R.id.iv_chat_item_pic_txt_right, "field 'ivChatItemPicTxtRight'", CircleImg.class);
    // The row layout is looked up like the others, so every id must exist in the inflated row or
    // construction throws.
    target.llChatTxtRight = finder.findRequiredViewAsType(source, R.id.ll_chat_txt_right, "field 'llChatTxtRight'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind reaches this check because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvChatItemTxtRight = null;
    target.ivChatItemPicTxtRight = null;
    target.llChatTxtRight = null;

    this.target = null;
  }
}
