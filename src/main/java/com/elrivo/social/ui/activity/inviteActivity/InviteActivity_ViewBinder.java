/*
 * bind casts the untyped target to InviteActivity, so any other type throws ClassCastException,
 * and returns an InviteActivityUnbinder built from finder, target and source.
 */
package com.elrivo.social.ui.activity.inviteActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InviteActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createBinding(finder, (InviteActivity) target, source);
  }

  public Unbinder createBinding(Finder finder, InviteActivity target, Object source) {
    return new InviteActivityUnbinder<>(target, finder, source);
  }
}
