/*
 * Butter Knife view binder for MsgAdapter.ViewHolder: bind hands off to createBinding, which
 * builds a MsgViewHolderBinding from the target, finder and source and returns it as the Unbinder.
 */
package com.elrivo.social.ui.activity.msgActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MsgAdapter$ViewHolder_ViewBinder implements ViewBinder<MsgAdapter.ViewHolder> {
  @Override public Unbinder bind(Finder finder, MsgAdapter.ViewHolder target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder, MsgAdapter.ViewHolder target, Object source) {
    return new MsgViewHolderBinding<>(target, finder, source);
  }
}
