/*
 * Butter Knife ViewBinder for AcceptFragment: bind only delegates to createBinding, which returns
 * a new AcceptFragmentUnbinder built from the same finder, target and source.
 */
package com.elrivo.social.ui.activity.myTopicActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AcceptFragment_ViewBinder implements ViewBinder<AcceptFragment> {
  @Override
  public Unbinder bind(Finder finder, AcceptFragment target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder, final AcceptFragment target, Object source) {
    return new AcceptFragmentUnbinder<>(target, finder, source);
  }
}
