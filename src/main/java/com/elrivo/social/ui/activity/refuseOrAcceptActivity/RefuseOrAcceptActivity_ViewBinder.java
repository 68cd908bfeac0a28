/*
 * Gives ButterKnife a ViewBinder for RefuseOrAcceptActivity; bind performs every view lookup by
 * building the unbinder and returns it for later release.
 */
package com.elrivo.social.ui.activity.refuseOrAcceptActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RefuseOrAcceptActivity_ViewBinder
    implements ViewBinder<RefuseOrAcceptActivity> {
  @Override
  public Unbinder bind(Finder finder, RefuseOrAcceptActivity target, Object source) {
    return new RefuseOrAcceptActivityUnbinder<>(target, finder, source);
  }
}
