/*
 * Binds a TopicChooseActivity: bind passes finder, target and source unchanged to bindActivity,
 * which returns a new TopicChooseUnbinder built from them.
 */
package com.elrivo.social.my.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TopicChooseActivity_ViewBinder implements ViewBinder<TopicChooseActivity> {
  @Override
  public Unbinder bind(Finder finder, TopicChooseActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, TopicChooseActivity target, Object source) {
    return new TopicChooseUnbinder<>(target, finder, source);
  }
}
