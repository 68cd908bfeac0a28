/*
 * Butter Knife view binder for OnlineFragment: bind delegates to createUnbinder, which returns an
 * OnlineFragmentUnbinder built from the target, finder and source objects.
 */
package com.elrivo.social.now.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OnlineFragment_ViewBinder implements ViewBinder<OnlineFragment> {
  @Override
  public Unbinder bind(Finder finder, OnlineFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, OnlineFragment target, Object source) {
    return new OnlineFragmentUnbinder<>(target, finder, source);
  }
}
