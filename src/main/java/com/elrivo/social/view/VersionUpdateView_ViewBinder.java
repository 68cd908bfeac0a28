/*
 * Binds a VersionUpdateView by constructing a VersionUpdateView_ViewBinding from the target,
 * finder and source it receives.
 */
package com.elrivo.social.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VersionUpdateView_ViewBinder implements ViewBinder<VersionUpdateView> {
  @Override
  public Unbinder bind(Finder finder, VersionUpdateView target, Object source) {
    return new VersionUpdateView_ViewBinding<>(target, finder, source);
  }
}
