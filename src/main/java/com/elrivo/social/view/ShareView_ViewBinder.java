package com.elrivo.social.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife finds this class by name; the lookups live in ShareViewBinder.
 */
public final class ShareView_ViewBinder implements ViewBinder<ShareView> {
  @Override
  public Unbinder bind(Finder finder, ShareView target, Object source) {
    return new ShareViewBinder<>(target, finder, source);
  }
}
