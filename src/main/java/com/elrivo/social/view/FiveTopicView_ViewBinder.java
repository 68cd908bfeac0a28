/*
 * Implements ButterKnife's ViewBinder for FiveTopicView: bind delegates to createUnbinder, which
 * builds a FiveTopicViewUnbinder from the target, finder and source.
 */
package com.elrivo.social.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FiveTopicView_ViewBinder implements ViewBinder<FiveTopicView> {
  @Override public Unbinder bind(Finder finder, FiveTopicView target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, FiveTopicView target, Object source) {
    return new FiveTopicViewUnbinder<>(target, finder, source);
  }
}
