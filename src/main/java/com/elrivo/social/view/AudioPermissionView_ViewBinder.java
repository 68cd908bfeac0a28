/*
 * Butter Knife view binder for AudioPermissionView: bind hands off to createBinding, which returns
 * an AudioPermissionViewBinding built from the target, finder and source.
 */
package com.elrivo.social.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AudioPermissionView_ViewBinder implements ViewBinder<AudioPermissionView> {
  @Override public Unbinder bind(Finder finder, AudioPermissionView target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder, AudioPermissionView target, Object source) {
    return new AudioPermissionViewBinding<>(target, finder, source);
  }
}
