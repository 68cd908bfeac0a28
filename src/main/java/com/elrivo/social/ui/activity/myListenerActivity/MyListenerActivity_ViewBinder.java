/*
 * Binds a MyListenerActivity by creating the Unbinder, which performs all the view lookups in its
 * constructor and is returned for later release.
 */
package com.elrivo.social.ui.activity.myListenerActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyListenerActivity_ViewBinder implements ViewBinder<MyListenerActivity> {
  @Override
  public Unbinder bind(Finder finder, MyListenerActivity target, Object source) {
    return new MyListenerActivity_Unbinder<>(target, finder, source);
  }
}
