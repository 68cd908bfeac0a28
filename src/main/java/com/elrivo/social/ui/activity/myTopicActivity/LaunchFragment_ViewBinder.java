/*
 * ViewBinder for LaunchFragment: bind forwards to createBinding, which constructs and returns a
 * LaunchFragmentUnbinder for the given finder, target and source.
 */
package com.elrivo.social.ui.activity.myTopicActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LaunchFragment_ViewBinder implements ViewBinder<LaunchFragment> {
  @Override
  public Unbinder bind(Finder finder, LaunchFragment target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder, final LaunchFragment target, Object source) {
    return new LaunchFragmentUnbinder<>(target, finder, source);
  }
}
