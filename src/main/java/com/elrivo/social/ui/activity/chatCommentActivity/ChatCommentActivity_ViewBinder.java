/*
 * Butter Knife binder for ChatCommentActivity: bind passes target, finder and source to
 * ChatCommentActivityUnbinder and returns it as the Unbinder.
 */
package com.elrivo.social.ui.activity.chatCommentActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatCommentActivity_ViewBinder implements ViewBinder<ChatCommentActivity> {
  @Override
  public Unbinder bind(Finder finder, ChatCommentActivity target, Object source) {
    return new ChatCommentActivityUnbinder<>(target, finder, source);
  }
}
