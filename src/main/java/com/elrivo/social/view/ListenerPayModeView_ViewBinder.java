/*
 * Implements ButterKnife's ViewBinder for ListenerPayModeView: bind delegates to createUnbinder,
 * which builds a ListenerPayModeViewUnbinder from the target, finder and source.
 */
package com.elrivo.social.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ListenerPayModeView_ViewBinder implements ViewBinder<ListenerPayModeView> {
  @Override public Unbinder bind(Finder finder, ListenerPayModeView target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, ListenerPayModeView target, Object source) {
    return new ListenerPayModeViewUnbinder<>(target, finder, source);
  }
}
