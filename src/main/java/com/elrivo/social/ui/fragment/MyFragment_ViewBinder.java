/*
 * Casts the target to MyFragment and passes it, with the Finder and source, to a new
 * MyFragmentBinding, which is returned as the Unbinder.
 */
package com.elrivo.social.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyFragment_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindFragment(finder, (MyFragment) target, source);
  }

  public Unbinder bindFragment(Finder finder, MyFragment target, Object source) {
    return new MyFragmentBinding<>(target, finder, source);
  }
}
