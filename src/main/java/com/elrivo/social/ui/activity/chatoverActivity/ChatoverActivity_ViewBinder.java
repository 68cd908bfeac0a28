/*
 * Implements Butter Knife's ViewBinder for ChatoverActivity: bind passes the target, finder and
 * source to a new ChatoverActivityUnbinder and returns it.
 */
package com.elrivo.social.ui.activity.chatoverActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("all")
public final class ChatoverActivity_ViewBinder implements ViewBinder<ChatoverActivity> {
  @Override public Unbinder bind(Finder finder, ChatoverActivity target, Object source) {
    return new ChatoverActivityUnbinder<>(target, finder, source);
  }

}
