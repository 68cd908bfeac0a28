/*
 * Implements Butter Knife's ViewBinder for CommonAdapter.ViewHolder, and bind returns a new
 * CommonAdapter$ViewHolder_Unbinder built from the target, finder and source it receives.
 */
package com.elrivo.social.wonderful.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommonAdapter$ViewHolder_ViewBinder
    implements ViewBinder<CommonAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CommonAdapter.ViewHolder target, Object source) {
    return new CommonAdapter$ViewHolder_Unbinder<>(target, finder, source);
  }
}
