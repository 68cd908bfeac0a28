package com.elrivo.social.ui.activity.systemMessageActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands each bind request to a new NotificationViewHolderUnbinder, which does that holder's view
 * lookups.
 */
public final class NotificationAdapter$NotificationViewHolder_ViewBinder implements ViewBinder<NotificationAdapter.NotificationViewHolder> {
  @Override
  public Unbinder bind(Finder finder, NotificationAdapter.NotificationViewHolder target, Object source) {
    return new NotificationViewHolderUnbinder<>(target, finder, source);
  }
}
