package com.elrivo.social.ui.activity.chatAboutActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife binder; both bind paths return the same ChatAboutActivityUnbinder for the activity
 * target.
 */
public final class ChatAboutActivity_ViewBinder implements ViewBinder<ChatAboutActivity> {
  @Override
  public Unbinder bind(final Finder finder, final ChatAboutActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(final Finder finder, final ChatAboutActivity target,
                               Object source) {
    return new ChatAboutActivityUnbinder<>(target, finder, source);
  }
}
