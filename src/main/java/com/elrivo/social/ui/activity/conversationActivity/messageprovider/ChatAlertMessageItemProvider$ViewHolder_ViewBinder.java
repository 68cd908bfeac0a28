/*
 * Supplies ButterKnife with a ViewBinder for the alert provider's view holder: bind hands the
 * holder, finder and source to a new AlertMessageViewBinder and returns it as the Unbinder.
 */
package com.elrivo.social.ui.activity.conversationActivity.messageprovider;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatAlertMessageItemProvider$ViewHolder_ViewBinder implements ViewBinder<ChatAlertMessageItemProvider.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ChatAlertMessageItemProvider.ViewHolder target, Object source) {
    return new AlertMessageViewBinder<>(target, finder, source);
  }
}
