/*
 * Butter Knife binder for MyFragment: bind delegates to bindFragment, which creates a
 * MyFragmentBinder for the target, finder and source and returns it.
 */
package com.elrivo.social.my.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyFragment_ViewBinder implements ViewBinder<MyFragment> {
@Override
  public Unbinder bind(Finder finder, MyFragment target, Object source) {
    return bindFragment(finder, target, source);
  }


  public Unbinder bindFragment(Finder finder, MyFragment target, Object source) {
    return new MyFragmentBinder<MyFragment>(target, finder, source);
  }


}
