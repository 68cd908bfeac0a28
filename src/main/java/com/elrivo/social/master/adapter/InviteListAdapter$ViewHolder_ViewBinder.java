/*
 * Hands each bind request for an invite row holder to a new InviteViewHolderUnbinder built from
 * the target, finder and source.
 */
package com.elrivo.social.master.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InviteListAdapter$ViewHolder_ViewBinder implements ViewBinder<InviteListAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, InviteListAdapter.ViewHolder target, Object source) {
    return new InviteViewHolderUnbinder<>(target, finder, source);
  }
}
