/*
 * Links CardFragment to ButterKnife's ViewBinder interface: bind passes the target, finder and
 * source to a new CardFragmentUnbinder and returns it.
 */
package com.elrivo.social.master.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CardFragment_ViewBinder implements ViewBinder<CardFragment> {
  @Override
  public Unbinder bind(Finder finder, CardFragment target, Object source) {

    return new CardFragmentUnbinder<>(target, finder, source);
  }
}
