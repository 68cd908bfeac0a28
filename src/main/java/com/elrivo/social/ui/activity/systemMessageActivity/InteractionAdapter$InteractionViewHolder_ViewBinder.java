/*
 * Binds an InteractionAdapter.InteractionViewHolder by handing the finder, holder and source to a
 * new InteractionViewHolderUnbinder, which is returned so the caller can release the views later.
 */
package com.elrivo.social.ui.activity.systemMessageActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InteractionAdapter$InteractionViewHolder_ViewBinder implements ViewBinder<InteractionAdapter.InteractionViewHolder> {
  @Override
  public Unbinder bind(Finder finder, InteractionAdapter.InteractionViewHolder target, Object source) {
    return new InteractionViewHolderUnbinder<>(target, finder, source);
  }
}
