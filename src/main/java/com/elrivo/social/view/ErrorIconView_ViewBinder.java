/*
 * Lets ButterKnife bind an ErrorIconView by returning an ErrorIconViewBinding built from the
 * target, the finder and the source.
 */
package com.elrivo.social.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ErrorIconView_ViewBinder implements ViewBinder<ErrorIconView> {
    @Override
    public Unbinder bind(Finder finder, ErrorIconView target, Object source) {
        return new ErrorIconViewBinding<>(target, finder, source);
    }
}
