/*
 * Implements Butter Knife's ViewBinder for WonderfulFragment, and bind returns a new
 * WonderfulFragment_Unbinder built from the target, finder and source.
 */
package com.elrivo.social.wonderful.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WonderfulFragment_ViewBinder implements ViewBinder<WonderfulFragment> {
  @Override
  public Unbinder bind(Finder finder, WonderfulFragment target, Object source) {
    return new WonderfulFragment_Unbinder<>(target, finder, source);
  }
}
