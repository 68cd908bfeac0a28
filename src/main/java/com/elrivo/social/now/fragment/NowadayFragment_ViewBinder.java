/*
 * Butter Knife view binder for NowadayFragment: bind delegates to createUnbinder, which returns a
 * NowadayFragmentUnbinder built from the target, finder and source objects.
 */
package com.elrivo.social.now.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NowadayFragment_ViewBinder implements ViewBinder<NowadayFragment> {
  @Override
  public Unbinder bind(Finder finder, NowadayFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, NowadayFragment target, Object source) {
    return new NowadayFragmentUnbinder<>(target, finder, source);
  }
}
