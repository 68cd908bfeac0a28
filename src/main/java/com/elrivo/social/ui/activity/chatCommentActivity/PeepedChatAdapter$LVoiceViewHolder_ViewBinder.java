/*
 * Connects PeepedChatAdapter.LVoiceViewHolder to ButterKnife binding. bind forwards to
 * createUnbinder, which returns a new LeftVoiceViewBinder built from the same target, finder and
 * source.
 */
package com.elrivo.social.ui.activity.chatCommentActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PeepedChatAdapter$LVoiceViewHolder_ViewBinder
    implements ViewBinder<PeepedChatAdapter.LVoiceViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PeepedChatAdapter.LVoiceViewHolder target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /**
   * Nothing is cached. Each call yields a fresh unbinder for the holder passed in.
   */
  public Unbinder createUnbinder(Finder finder, PeepedChatAdapter.LVoiceViewHolder target,
      Object source) {
    return new LeftVoiceViewBinder<>(target, finder, source);
  }
}
