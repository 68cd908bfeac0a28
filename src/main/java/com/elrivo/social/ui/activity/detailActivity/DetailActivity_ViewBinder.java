/*
 * bind casts the target to DetailActivity, so any other type throws ClassCastException.
 * createBinding returns a DetailActivityBinding, and the caller keeps that Unbinder to release the
 * views.
 */
package com.elrivo.social.ui.activity.detailActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DetailActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createBinding(finder, (DetailActivity) target, source);
  }

  public Unbinder createBinding(Finder finder, DetailActivity activity, Object source) {
    return new DetailActivityBinding<>(activity, finder, source);
  }
}
