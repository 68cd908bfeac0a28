/*
 * Butter Knife binder for AccepterFragment: bind delegates to bindFragment, which creates an
 * AccepterFragmentBinder for the target, finder and source and returns it as the Unbinder.
 */
package com.elrivo.social.my.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccepterFragment_ViewBinder implements ViewBinder<AccepterFragment> {
@Override
  public Unbinder bind(Finder finder, AccepterFragment target, Object source) {
    return bindFragment(finder, target, source);
  }


  public Unbinder bindFragment(Finder finder, AccepterFragment target, Object source) {
    return new AccepterFragmentBinder<AccepterFragment>(target, finder, source);
  }


}
