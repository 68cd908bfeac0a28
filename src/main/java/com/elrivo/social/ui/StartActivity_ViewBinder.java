/*
 * ButterKnife view binder for StartActivity. bind casts the target and returns a
 * StartActivityUnbinder, whose constructor looks up and assigns the views.
 */
package com.elrivo.social.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StartActivity_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // The cast throws ClassCastException when the target is not a StartActivity.
        return bindViews(finder, (StartActivity) target, source);
    }

    public Unbinder bindViews(Finder finder, StartActivity target, Object source) {
        return new StartActivityUnbinder<>(target, finder, source);
    }
}
