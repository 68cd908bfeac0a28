/*
 * ButterKnife view binder for SplashActivity. bind casts the target and returns a
 * SplashActivityUnbinder, whose constructor performs the view lookups.
 */
package com.elrivo.social.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SplashActivity_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // A target that is not a SplashActivity fails this cast with ClassCastException.
        return bindViews(finder, (SplashActivity) target, source);
    }

    public Unbinder bindViews(Finder finder, SplashActivity target, Object source) {
        return new SplashActivityUnbinder<>(target, finder, source);
    }
}
