/*
 * Supplies the ViewBinder for WonderfulAdapter.ViewHolder. Its bind method hands target, finder
 * and source to a WonderfulViewHolderUnbinder and returns that as the Unbinder.
 */
package com.elrivo.social.ui.fragment.wonderfulfragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WonderfulAdapter$ViewHolder_ViewBinder implements ViewBinder<WonderfulAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, WonderfulAdapter.ViewHolder target, Object source) {
    return new WonderfulViewHolderUnbinder<>(target, finder, source);
  }
}
