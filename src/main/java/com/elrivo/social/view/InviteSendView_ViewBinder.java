/*
 * Implements ButterKnife's ViewBinder for InviteSendView: bind delegates to createUnbinder, which
 * builds an InviteSendViewUnbinder from the target, finder and source.
 */
package com.elrivo.social.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InviteSendView_ViewBinder implements ViewBinder<InviteSendView> {
  @Override public Unbinder bind(Finder finder, InviteSendView target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, InviteSendView target, Object source) {
    return new InviteSendViewUnbinder<>(target, finder, source);
  }
}
