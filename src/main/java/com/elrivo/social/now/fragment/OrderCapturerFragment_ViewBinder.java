/*
 * Creates the ButterKnife binding that links OrderCapturerFragment's @BindView fields to views
 * found in the given source.
 */
package com.elrivo.social.now.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderCapturerFragment_ViewBinder implements ViewBinder<OrderCapturerFragment> {
  @Override
  public Unbinder bind(Finder finder, OrderCapturerFragment target, Object source) {
    return new OrderCapturerFragment_ViewBinding<>(target, finder, source);
  }
}
