/*
 * Adapter that binds a HearActivity by creating a HearActivityUnbinder, which does the lookups in
 * its constructor.
 */
package com.elrivo.social.ui.activity.commentActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HearActivity_ViewBinder implements ViewBinder<HearActivity> {
    @Override public Unbinder bind(Finder finder, HearActivity target, Object source) {
        return createUnbinder(finder, target, source);
    }

    /**
     * Returns the unbinder the caller keeps to release the views later.
     */
    public Unbinder createUnbinder(Finder finder, HearActivity target, Object source) {
        return new HearActivityUnbinder<>(target, finder, source);
    }
}
