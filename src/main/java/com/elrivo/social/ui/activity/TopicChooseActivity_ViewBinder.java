/*
 * Casts the untyped target to TopicChooseActivity and returns a TopicChooseActivityUnbinder built
 * from it, the finder and the source, to bind that activity's views.
 */
package com.elrivo.social.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TopicChooseActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (TopicChooseActivity) target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      TopicChooseActivity target, Object source) {
    return new TopicChooseActivityUnbinder<TopicChooseActivity>(target, finder, source);
  }
}
