/*
 * Binds a MyListenerActivity: bind passes finder, target and source unchanged to bindActivity,
 * which returns a new ListenerUnbinder built from them.
 */
package com.elrivo.social.my.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyListenerActivity_ViewBinder implements ViewBinder<MyListenerActivity> {
  @Override
  public Unbinder bind(Finder finder, MyListenerActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, MyListenerActivity target, Object source) {
    return new ListenerUnbinder<>(target, finder, source);
  }
}
