/*
 * Binds a TalkaboutView by constructing a TalkaboutView_ViewBinding from the target, finder and
 * source it receives.
 */
package com.elrivo.social.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TalkaboutView_ViewBinder implements ViewBinder<TalkaboutView> {
  @Override
  public Unbinder bind(Finder finder, TalkaboutView target, Object source) {
    return new TalkaboutView_ViewBinding<>(target, finder, source);
  }
}
