/*
 * Creates the binder for a WriteInfoActivity: bind passes the Finder, target and source straight
 * to createUnbinder, and the Unbinder it returns is what later releases the views.
 */
package com.elrivo.social.ui.activity.loginActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WriteInfoActivity_ViewBinder implements ViewBinder<WriteInfoActivity> {
  @Override public Unbinder bind(Finder finder, WriteInfoActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, WriteInfoActivity target,
      Object source) {
    return new WriteInfoActivityBinder<>(target, finder, source);
  }
}
