/*
 * Lets ButterKnife bind the views of ChangePwdActivity by returning an unbinder built from the
 * target, the finder and the source.
 */
package com.elrivo.social.ui.activity.loginActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChangePwdActivity_ViewBinder implements ViewBinder<ChangePwdActivity> {
  @Override
  public Unbinder bind(Finder finder, ChangePwdActivity target, Object source) {
    return new ChangePwdActivityUnbinder<>(target, finder, source);
  }
}
