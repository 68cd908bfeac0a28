/*
 * Delegates each bind request for a master list row holder to a new MasterViewHolderUnbinder given
 * the target, finder and source.
 */
package com.elrivo.social.master.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MasterAdapter$ViewHolder_ViewBinder implements ViewBinder<MasterAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MasterAdapter.ViewHolder target, Object source) {
    return new MasterViewHolderUnbinder<>(target, finder, source);
  }
}
