/*
 * Connects PeepedChatAdapter.LTxtViewHolder to ButterKnife binding. bind forwards to
 * createUnbinder, which builds an LTxtViewHolderUnbinder that fills the holder's three fields
 * immediately.
 */
package com.elrivo.social.ui.activity.chatCommentActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PeepedChatAdapter$LTxtViewHolder_ViewBinder
    implements ViewBinder<PeepedChatAdapter.LTxtViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PeepedChatAdapter.LTxtViewHolder target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /**
   * Nothing is cached. Each call yields a fresh unbinder tied to the given holder.
   */
  public Unbinder createUnbinder(Finder finder, PeepedChatAdapter.LTxtViewHolder target,
      Object source) {
    return new LTxtViewHolderUnbinder<>(target, finder, source);
  }
}
