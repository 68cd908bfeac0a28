/*
 * Connects PeepedChatAdapter.LImgViewHolder to ButterKnife binding. bind forwards to
 * createUnbinder, which builds an LImgViewHolderUnbinder that fills the holder's fields at once.
 */
package com.elrivo.social.ui.activity.chatCommentActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PeepedChatAdapter$LImgViewHolder_ViewBinder
    implements ViewBinder<PeepedChatAdapter.LImgViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PeepedChatAdapter.LImgViewHolder target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /**
   * The view lookups happen inside this constructor, so any binding error surfaces from this call.
   */
  public Unbinder createUnbinder(Finder finder, PeepedChatAdapter.LImgViewHolder target, Object source) {
    return new LImgViewHolderUnbinder<>(target, finder, source);
  }
}
