/*
 * ButterKnife binder for GetOrderFragment: bind passes finder, fragment and source to
 * bindFragment, which returns a new GetOrderViewBinder as the Unbinder for that fragment.
 */
package com.elrivo.social.ui.fragment.nowfragment.getorderfrag;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GetOrderFragment_ViewBinder implements ViewBinder<GetOrderFragment> {
  @Override
  public Unbinder bind(Finder finder, GetOrderFragment target, Object source) {
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(
    Finder finder,
    GetOrderFragment target,
    Object source) {
    return new GetOrderViewBinder<>(target, finder, source);
  }
}
