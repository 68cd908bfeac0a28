/*
 * Entry point ButterKnife uses to bind WonderfulFragment: it casts the target and returns an
 * unbinder whose constructor binds the views immediately.
 */
package com.elrivo.social.ui.fragment.wonderfulfragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WonderfulFragment_ViewBinder
  implements ViewBinder
{
  @Override
  public Unbinder bind(Finder finder, Object target, Object source)
  {
    return createUnbinder(finder, (WonderfulFragment)target, source);
  }

  public Unbinder createUnbinder(Finder finder, WonderfulFragment target, Object source)
  {
    return new WonderfulFragmentUnbinder<>(target, finder, source);
  }
}
