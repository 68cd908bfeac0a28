/*
 * Supplies ButterKnife's ViewBinder for ReponseActivity: bind returns a new
 * ResponseActivityBinding built from the target activity, finder and source.
 */
package com.elrivo.social.ui.activity.responseActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReponseActivity_ViewBinder implements ViewBinder<ReponseActivity> {
  @Override
  public Unbinder bind(final Finder finder, final ReponseActivity target, Object source) {
    return new ResponseActivityBinding<>(target, finder, source);
  }
}
