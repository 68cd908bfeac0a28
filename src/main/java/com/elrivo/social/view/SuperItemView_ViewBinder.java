/*
 * ButterKnife ViewBinder for SuperItemView; bind and bindTarget both return a SuperItemViewBinder
 * built from the target, finder and source.
 */
package com.elrivo.social.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SuperItemView_ViewBinder implements ViewBinder<SuperItemView> {
    @Override public Unbinder bind(final Finder finder, final SuperItemView target, Object source) {
        return new SuperItemViewBinder<>(target, finder, source);
    }

    public Unbinder bindTarget(Finder finder, SuperItemView target, Object source) { return new SuperItemViewBinder<>(target, finder, source); }
}
