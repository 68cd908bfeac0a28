/*
 * Connects PeepedChatAdapter.RVoiceViewHolder to ButterKnife binding. bind forwards to
 * createUnbinder, which returns a new RightVoiceViewBinder built from the same target, finder and
 * source.
 */
package com.elrivo.social.ui.activity.chatCommentActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PeepedChatAdapter$RVoiceViewHolder_ViewBinder
    implements ViewBinder<PeepedChatAdapter.RVoiceViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PeepedChatAdapter.RVoiceViewHolder target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /**
   * Nothing is cached. Each call yields a fresh unbinder for the holder passed in.
   */
  public Unbinder createUnbinder(Finder finder, PeepedChatAdapter.RVoiceViewHolder target,
      Object source) {
    return new RightVoiceViewBinder<>(target, finder, source);
  }
}
