/*
 * Connects ListenerView to ButterKnife. bind passes the target, finder and source to a new
 * ListenerViewBinding and returns it as the Unbinder.
 */
package com.elrivo.social.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ListenerView_ViewBinder implements ViewBinder<ListenerView> {
  @Override public Unbinder bind(Finder finder, ListenerView target, Object source) {
    return new ListenerViewBinding<>(target, finder, source);
  }
}
