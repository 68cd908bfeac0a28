/*
 * Binds views for HelpActivity: bind casts the target and returns an ActivityBinder built from the
 * finder, activity and source.
 */
package com.elrivo.social.my.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HelpActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(final Finder finder, final Object target, Object source) {
    return bindActivity(finder,(HelpActivity)target,source);
  }

  public Unbinder bindActivity(final Finder finder, final HelpActivity target, Object source) {
    return new ActivityBinder<>(target,finder,source);
  }
}
