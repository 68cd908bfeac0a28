/*
 * Gives ButterKnife a FirstAppViewBinding built from the target, finder and source; ButterKnife
 * uses it to fill FirstAppView's annotated fields.
 */
package com.elrivo.social.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FirstAppView_ViewBinder implements ViewBinder<FirstAppView> {
  @Override
  public Unbinder bind(Finder finder, FirstAppView target, Object source) {
    return new FirstAppViewBinding<>(target, finder, source);
  }
}
