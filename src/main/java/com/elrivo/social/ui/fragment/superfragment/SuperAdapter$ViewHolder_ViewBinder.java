/*
 * Binds a SuperAdapter row holder by handing the holder, finder and source to a new
 * SuperItemUnbinder.
 */
package com.elrivo.social.ui.fragment.superfragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SuperAdapter$ViewHolder_ViewBinder
    implements ViewBinder<SuperAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SuperAdapter.ViewHolder target, Object source) {
    return new SuperItemUnbinder<>(target, finder, source);
  }
}
