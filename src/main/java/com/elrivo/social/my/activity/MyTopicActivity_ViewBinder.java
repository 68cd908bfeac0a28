/*
 * Binds a MyTopicActivity: bind passes finder, target and source unchanged to bindActivity, which
 * returns a new MyTopicUnbinder built from them.
 */
package com.elrivo.social.my.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyTopicActivity_ViewBinder implements ViewBinder<MyTopicActivity> {
  @Override
  public Unbinder bind(Finder finder, MyTopicActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, MyTopicActivity target, Object source) {
    return new MyTopicUnbinder<>(target, finder, source);
  }
}
