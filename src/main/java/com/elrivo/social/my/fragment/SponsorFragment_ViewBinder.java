/*
 * Binds SponsorFragment's views for ButterKnife by returning a SponsorFragment_ViewBinding built
 * from the finder and source.
 */
package com.elrivo.social.my.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SponsorFragment_ViewBinder implements ViewBinder<SponsorFragment> {
  @Override
  public Unbinder bind(Finder finder, SponsorFragment target, Object source) {
    return new SponsorFragment_ViewBinding<>(target, finder, source);
  }
}
