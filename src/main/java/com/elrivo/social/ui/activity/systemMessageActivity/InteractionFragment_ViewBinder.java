/*
 * Binds an InteractionFragment by creating an InteractionFragmentUnbinder from the finder,
 * fragment and source, and returns it so the views can be released later.
 */
package com.elrivo.social.ui.activity.systemMessageActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InteractionFragment_ViewBinder implements ViewBinder<InteractionFragment> {
  @Override
  public Unbinder bind(Finder finder, InteractionFragment target, Object source) {
    return new InteractionFragmentUnbinder<>(target, finder, source);
  }
}
