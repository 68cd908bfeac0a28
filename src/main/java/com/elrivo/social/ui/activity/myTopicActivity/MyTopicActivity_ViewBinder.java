/*
 * Entry point for binding MyTopicActivity: bind delegates to createUnbinder, which builds the
 * unbinder that fills the activity's view fields and returns it for later release.
 */
package com.elrivo.social.ui.activity.myTopicActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyTopicActivity_ViewBinder implements ViewBinder<MyTopicActivity> {
  @Override
  public Unbinder bind(Finder finder, MyTopicActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, MyTopicActivity target, Object source) {
    return new MyTopicActivityUnbinder<>(target, finder, source);
  }
}
