/*
 * Hands ButterKnife a view binding for FiveNewActivity: each bind call returns a new
 * FiveNewActivity_ViewBinding for the given target, finder and source.
 */
package com.elrivo.social.five.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FiveNewActivity_ViewBinder implements ViewBinder<FiveNewActivity> {
  @Override
  public Unbinder bind(Finder finder, FiveNewActivity target, Object source) {
    return new FiveNewActivity_ViewBinding<>(target, finder, source);
  }
}
