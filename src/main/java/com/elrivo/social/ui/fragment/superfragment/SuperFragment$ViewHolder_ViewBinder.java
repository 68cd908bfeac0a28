/*
 * Binds SuperFragment's header holder by handing the holder, finder and source to a new
 * SuperFragmentHolderUnbinder.
 */
package com.elrivo.social.ui.fragment.superfragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SuperFragment$ViewHolder_ViewBinder
    implements ViewBinder<SuperFragment.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SuperFragment.ViewHolder target, Object source) {
    return new SuperFragmentHolderUnbinder<>(target, finder, source);
  }
}
