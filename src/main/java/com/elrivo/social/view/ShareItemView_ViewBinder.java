package com.elrivo.social.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife finds this class by name; the lookups live in ShareItemViewBinder.
 */
public final class ShareItemView_ViewBinder implements ViewBinder<ShareItemView> {
  @Override
  public Unbinder bind(Finder finder, ShareItemView target, Object source) {
    return new ShareItemViewBinder<>(target, finder, source);
  }
}
