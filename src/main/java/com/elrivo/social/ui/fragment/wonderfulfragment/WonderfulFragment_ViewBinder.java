package com.elrivo.social.ui.fragment.wonderfulfragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Connects ButterKnife binding to WonderfulFragmentUnbinder. The target must be a
 * WonderfulFragment, or the cast throws.
 */
public final class WonderfulFragment_ViewBinder
  implements ViewBinder
{
  @Override
  public Unbinder bind(Finder paramFinder, Object paramObject1, Object paramObject2)
  {
    // ClassCastException if the target is any other type.
    return createUnbinder(paramFinder, (WonderfulFragment)paramObject1, paramObject2);
  }

  public Unbinder createUnbinder(Finder paramFinder, WonderfulFragment paramThis, Object paramObject)
  {
    return new WonderfulFragmentUnbinder<>(paramThis, paramFinder, paramObject);
  }
}
