/*
 * Supplies ButterKnife with a ViewBinder for the multi-tips provider's view holder: bind hands the
 * holder, finder and source to a new MultiTipsMessageViewBinder and returns it as the Unbinder.
 */
package com.elrivo.social.ui.activity.conversationActivity.messageprovider;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatMultiTipsMessageItemProvider$ViewHolder_ViewBinder implements ViewBinder<ChatMultiTipsMessageItemProvider.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ChatMultiTipsMessageItemProvider.ViewHolder target, Object source) {
    return new MultiTipsMessageViewBinder<>(target, finder, source);
  }
}
