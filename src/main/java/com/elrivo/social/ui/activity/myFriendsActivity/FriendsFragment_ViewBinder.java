/*
 * Butter Knife view binder for FriendsFragment: bind hands off to createBinding, which returns a
 * FriendsFragmentBinding built from the target, finder and source as the Unbinder.
 */
package com.elrivo.social.ui.activity.myFriendsActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendsFragment_ViewBinder implements ViewBinder<FriendsFragment> {
  @Override public Unbinder bind(Finder finder, FriendsFragment target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder, FriendsFragment target, Object source) {
    return new FriendsFragmentBinding<>(target, finder, source);
  }
}
