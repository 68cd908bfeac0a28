/*
 * Implements Butter Knife's ViewBinder for WonderfulAdapter.ViewHolder, and bind returns a new
 * WonderfulAdapter$ViewHolder_Unbinder built from its target, finder and source.
 */
package com.elrivo.social.wonderful.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WonderfulAdapter$ViewHolder_ViewBinder
    implements ViewBinder<WonderfulAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, WonderfulAdapter.ViewHolder target, Object source) {
    return new WonderfulAdapter$ViewHolder_Unbinder<>(target, finder, source);
  }
}
