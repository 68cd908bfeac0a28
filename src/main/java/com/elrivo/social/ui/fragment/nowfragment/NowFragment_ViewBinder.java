/*
 * Gives NowFragment a NowFragmentUnbinder that binds its views at once; the caller keeps the
 * returned Unbinder to clear them later.
 */
package com.elrivo.social.ui.fragment.nowfragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NowFragment_ViewBinder implements ViewBinder<NowFragment> {
    @Override public Unbinder bind(Finder finder, NowFragment target, Object source) {
        return new NowFragmentUnbinder<>(target, finder, source);
    }
}
