/*
 * Binding entry point for LocationActivity: bind builds a LocationActivityUnbinder, whose
 * constructor performs the lookups, and returns it for unbinding.
 */
package com.elrivo.social.ui.activity.locationActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LocationActivity_ViewBinder implements ViewBinder<LocationActivity> {
  @Override public Unbinder bind(Finder finder, LocationActivity target, Object source) {
    return new LocationActivityUnbinder<>(target, finder, source);
  }
}
