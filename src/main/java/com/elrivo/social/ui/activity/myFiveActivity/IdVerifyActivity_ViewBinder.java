/*
 * ButterKnife view binder for IdVerifyActivity that builds an IdVerifyActivity_Unbinder from the
 * target, finder and source, and returns it as the Unbinder.
 */
package com.elrivo.social.ui.activity.myFiveActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IdVerifyActivity_ViewBinder implements ViewBinder<IdVerifyActivity> {
  @Override
  public Unbinder bind(Finder finder, IdVerifyActivity target, Object source) {
    return new IdVerifyActivity_Unbinder<>(target, finder, source);
  }
}
