/*
 * Implements ButterKnife's ViewBinder for InviteListActivity: bind passes straight to
 * createUnbinder, which returns a new InviteListActivityUnbinder built from the target, the finder
 * and the source.
 */
package com.elrivo.social.master.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InviteListActivity_ViewBinder implements ViewBinder<InviteListActivity> {
  @Override
  public Unbinder bind(Finder finder, InviteListActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(
      Finder finder, InviteListActivity target, Object source) {
    return new InviteListActivityUnbinder<>(target, finder, source);
  }
}
