/*
 * Supplies ButterKnife with a ViewBinder for the tip provider's view holder: bind hands the
 * holder, finder and source to a new TipMessageViewBinder and returns it as the Unbinder.
 */
package com.elrivo.social.ui.activity.conversationActivity.messageprovider;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatTipMessageItemProvider$ViewHolder_ViewBinder implements ViewBinder<ChatTipMessageItemProvider.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ChatTipMessageItemProvider.ViewHolder target, Object source) {
    return new TipMessageViewBinder<>(target, finder, source);
  }
}
