/*
 * Links MasterFragment to ButterKnife's ViewBinder interface: bind passes the target, finder and
 * source to a new MasterFragmentUnbinder and returns it.
 */
package com.elrivo.social.master.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MasterFragment_ViewBinder implements ViewBinder<MasterFragment> {
  @Override
  public Unbinder bind(Finder finder, MasterFragment target, Object source) {

    return new MasterFragmentUnbinder<>(target, finder, source);
  }
}
