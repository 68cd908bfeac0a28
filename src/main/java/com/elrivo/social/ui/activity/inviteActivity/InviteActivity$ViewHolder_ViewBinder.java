/*
 * bind casts the untyped target to InviteActivity.ViewHolder, so any other type throws
 * ClassCastException, and returns the Unbinder that InviteActivityViewUnbinder builds from finder,
 * target and source.
 */
package com.elrivo.social.ui.activity.inviteActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InviteActivity$ViewHolder_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createBinding(finder, (InviteActivity.ViewHolder) target, source);
  }

  public Unbinder createBinding(Finder finder, InviteActivity.ViewHolder target, Object source) {
    return new InviteActivityViewUnbinder<>(target, finder, source);
  }
}
