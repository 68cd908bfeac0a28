/*
 * Butter Knife entry point for WaitActivity: bind builds a WaitActivityUnbinder, which binds the
 * views at once and is returned for a later unbind.
 */
package com.elrivo.social.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WaitActivity_ViewBinder implements ViewBinder<WaitActivity> {
  @Override public Unbinder bind(Finder finder, WaitActivity target, Object source) {
    return new WaitActivityUnbinder<>(target, finder, source);
  }
}
