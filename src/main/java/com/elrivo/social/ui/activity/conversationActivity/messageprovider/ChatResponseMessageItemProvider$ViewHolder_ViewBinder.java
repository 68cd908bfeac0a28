/*
 * Supplies ButterKnife with a ViewBinder for the response provider's view holder: bind hands the
 * holder, finder and source to a new ResponseMessageViewBinder and returns it as the Unbinder.
 */
package com.elrivo.social.ui.activity.conversationActivity.messageprovider;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatResponseMessageItemProvider$ViewHolder_ViewBinder implements ViewBinder<ChatResponseMessageItemProvider.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ChatResponseMessageItemProvider.ViewHolder target, Object source) {
    return new ResponseMessageViewBinder<>(target, finder, source);
  }
}
