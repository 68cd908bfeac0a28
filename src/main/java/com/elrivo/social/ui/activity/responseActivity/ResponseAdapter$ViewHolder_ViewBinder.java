/*
 * Supplies ButterKnife's ViewBinder for ResponseAdapter.ViewHolder: bind returns a new
 * ResponseViewHolderBinding built from the target holder, finder and source.
 */
package com.elrivo.social.ui.activity.responseActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ResponseAdapter$ViewHolder_ViewBinder implements ViewBinder<ResponseAdapter.ViewHolder> {
  @Override
  public Unbinder bind(final Finder finder, final ResponseAdapter.ViewHolder target, Object source) {
    return new ResponseViewHolderBinding<>(target, finder, source);
  }
}
