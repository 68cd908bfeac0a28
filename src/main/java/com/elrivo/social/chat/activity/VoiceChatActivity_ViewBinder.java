/*
 * Hands ButterKnife a view binding for VoiceChatActivity: each bind call returns a new
 * VoiceChatActivity_ViewBinding for the given target, finder and source.
 */
package com.elrivo.social.chat.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VoiceChatActivity_ViewBinder implements ViewBinder<VoiceChatActivity> {
  @Override
  public Unbinder bind(Finder finder, VoiceChatActivity target, Object source) {
    return new VoiceChatActivity_ViewBinding<>(target, finder, source);
  }
}
