/*
 * Connects ListenerPayView to ButterKnife. bind passes the target, finder and source to a new
 * ListenerPayViewBinding and returns it as the Unbinder.
 */
package com.elrivo.social.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ListenerPayView_ViewBinder implements ViewBinder<ListenerPayView> {
  @Override public Unbinder bind(Finder finder, ListenerPayView target, Object source) {
    return new ListenerPayViewBinding<>(target, finder, source);
  }
}
