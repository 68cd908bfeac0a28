/*
 * Binds SuperFragment's annotated views by returning a SuperFragmentUnbinder built with the
 * fragment, finder and source.
 */
package com.elrivo.social.ui.fragment.superfragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SuperFragment_ViewBinder implements ViewBinder<SuperFragment> {
  @Override
  public Unbinder bind(Finder finder, SuperFragment target, Object source) {
    return new SuperFragmentUnbinder<>(target, finder, source);
  }
}
