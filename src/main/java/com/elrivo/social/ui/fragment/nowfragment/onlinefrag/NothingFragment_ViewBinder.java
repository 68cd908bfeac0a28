/*
 * Connects NothingFragment to OnlineViewBinder: bind performs the view lookups at once and returns
 * that binder, whose unbind clears those fields.
 */
package com.elrivo.social.ui.fragment.nowfragment.onlinefrag;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NothingFragment_ViewBinder implements ViewBinder<NothingFragment> {
  @Override
  public Unbinder bind(Finder finder, NothingFragment target, Object source) {
    return new OnlineViewBinder<>(target, finder, source);
  }
}
