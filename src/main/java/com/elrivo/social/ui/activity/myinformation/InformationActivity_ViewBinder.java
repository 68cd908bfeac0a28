/*
 * Binds InformationActivity's views by creating an InformationActivityUnbinder from the target,
 * finder and source; bind delegates to bindActivity, which returns that unbinder.
 */
package com.elrivo.social.ui.activity.myinformation;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InformationActivity_ViewBinder implements ViewBinder<InformationActivity> {
    @Override
    public Unbinder bind(Finder finder, InformationActivity target, Object source) {
        return bindActivity(finder,target,source);
    }

    public Unbinder bindActivity(Finder finder, InformationActivity target, Object source) {
        final InformationActivityUnbinder<InformationActivity> unbinder =new InformationActivityUnbinder<>(target, finder, source);
        return unbinder;

    }
}
