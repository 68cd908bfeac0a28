/*
 * ButterKnife view binder for MyGetMoneyActivity: bind hands the target, finder and source to
 * MyGetMoneyViewBinder and returns it as the Unbinder.
 */
package com.elrivo.social.ui.activity.myFiveActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyGetMoneyActivity_ViewBinder implements ViewBinder<MyGetMoneyActivity> {
  @Override
  public Unbinder bind(Finder finder, MyGetMoneyActivity target, Object source) {
    return new MyGetMoneyViewBinder<>(target, finder, source);
  }
}
