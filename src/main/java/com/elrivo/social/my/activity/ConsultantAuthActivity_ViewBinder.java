/*
 * Binds views for ConsultantAuthActivity: bind casts the target and returns a
 * ConsultantAuthActivity_Unbinder built from the finder, activity and source.
 */
package com.elrivo.social.my.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConsultantAuthActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(final Finder finder, final Object target, Object source) {
    return bindActivity(finder,(ConsultantAuthActivity)target,source);
  }

  public Unbinder bindActivity(final Finder finder, final ConsultantAuthActivity target,
      Object source) {
    return new ConsultantAuthActivity_Unbinder<>(target,finder,source);
  }
}
