/*
 * Gives ButterKnife a MoneySelectionViewBinding built from the target, finder and source;
 * ButterKnife uses it to fill MoneySelectionView's annotated fields.
 */
package com.elrivo.social.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MoneySelectionView_ViewBinder implements ViewBinder<MoneySelectionView> {
  @Override
  public Unbinder bind(Finder finder, MoneySelectionView target, Object source) {
    return new MoneySelectionViewBinding<>(target, finder, source);
  }
}
