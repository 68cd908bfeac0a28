/*
 * Binds an InviteAdapter.ViewHolder by handing target, finder and source to a new
 * InviteAdapterViewHolderUnbinder, which fills the fields now and clears them on unbind.
 */
package com.elrivo.social.ui.activity.inviteActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InviteAdapter$ViewHolder_ViewBinder implements ViewBinder<InviteAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, InviteAdapter.ViewHolder target, Object source) {
    return new InviteAdapterViewHolderUnbinder<>(target, finder, source);
  }
}
