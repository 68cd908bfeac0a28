/*
 * Binder for MasterFragment's inner ViewHolder: bind hands the target, finder and source to a new
 * ViewHolderUnbinder and returns it as the Unbinder.
 */
package com.elrivo.social.master.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MasterFragment$ViewHolder_ViewBinder implements ViewBinder<MasterFragment.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MasterFragment.ViewHolder target, Object source) {

    return new ViewHolderUnbinder<>(target, finder, source);
  }
}
