/*
 * Binds an OnLineAdapter row holder's views for ButterKnife by returning an
 * OnLineAdapter$ViewHolder_ViewBinding from the given finder and source.
 */
package com.elrivo.social.now.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OnLineAdapter$ViewHolder_ViewBinder implements ViewBinder<OnLineAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OnLineAdapter.ViewHolder target, Object source) {
    return new OnLineAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
