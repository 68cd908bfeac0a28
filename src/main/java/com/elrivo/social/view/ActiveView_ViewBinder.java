package com.elrivo.social.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife finds this class by name; the lookups live in ActiveViewBinding.
 */
public final class ActiveView_ViewBinder implements ViewBinder<ActiveView> {
  @Override
  public Unbinder bind(Finder finder, ActiveView target, Object source) {
    return new ActiveViewBinding<>(target, finder, source);
  }
}
