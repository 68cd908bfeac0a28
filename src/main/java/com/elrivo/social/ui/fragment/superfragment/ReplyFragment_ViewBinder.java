/*
 * Binds a ReplyFragment by returning a ReplyFragmentUnbinder, whose constructor does the view
 * lookups and whose unbind clears them.
 */
package com.elrivo.social.ui.fragment.superfragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReplyFragment_ViewBinder implements ViewBinder<ReplyFragment> {
  @Override
  public Unbinder bind(Finder finder, ReplyFragment target, Object source) {
    return new ReplyFragmentUnbinder<>(target, finder, source);
  }
}
