/*
 * Casts the target to CardFragment and passes it, with the Finder and source, to a new
 * CardFragmentBinding, which is returned as the Unbinder.
 */
package com.elrivo.social.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CardFragment_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindFragment(finder, (CardFragment) target, source);
  }

  public Unbinder bindFragment(Finder finder, CardFragment target, Object source) {
    return new CardFragmentBinding<>(target, finder, source);
  }
}
