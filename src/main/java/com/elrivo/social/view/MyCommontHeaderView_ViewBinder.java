/*
 * Butter Knife ViewBinder for MyCommontHeaderView: bind passes target, finder and source to
 * createUnbinder, which returns a new HeaderViewBinder as the Unbinder.
 */
package com.elrivo.social.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCommontHeaderView_ViewBinder implements ViewBinder<MyCommontHeaderView> {
  @Override
  public Unbinder bind(Finder finder, MyCommontHeaderView target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, MyCommontHeaderView target, Object source) {
    return new HeaderViewBinder<>(target, finder, source);
  }
}
