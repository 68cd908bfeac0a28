/*
 * ButterKnife binder that binds a VoiceListenerActivity by creating its
 * VoiceListenerActivity_ViewBinding from the given finder and source.
 */
package com.elrivo.social.wonderful.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VoiceListenerActivity_ViewBinder implements ViewBinder<VoiceListenerActivity> {
  @Override
  public Unbinder bind(Finder finder, VoiceListenerActivity target, Object source) {
    return new VoiceListenerActivity_ViewBinding<>(target, finder, source);
  }
}
