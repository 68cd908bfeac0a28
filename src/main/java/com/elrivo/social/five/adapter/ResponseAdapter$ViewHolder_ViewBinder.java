/*
 * Hands ButterKnife a ResponseAdapter$ViewHolder_ViewBinding for each ResponseAdapter.ViewHolder
 * it binds.
 */
package com.elrivo.social.five.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ResponseAdapter$ViewHolder_ViewBinder implements ViewBinder<ResponseAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ResponseAdapter.ViewHolder target, Object source) {
    return new ResponseAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
