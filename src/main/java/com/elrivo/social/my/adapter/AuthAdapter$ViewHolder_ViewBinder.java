/*
 * ButterKnife binder for AuthAdapter.ViewHolder. bind returns a new AuthAdapterViewHolderUnbinder
 * built from the holder, the finder and the source.
 */
package com.elrivo.social.my.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AuthAdapter$ViewHolder_ViewBinder implements ViewBinder<AuthAdapter.ViewHolder> {
    public AuthAdapter$ViewHolder_ViewBinder() {
    }

    public Unbinder bind(Finder finder, AuthAdapter.ViewHolder target, Object source) {
        return new AuthAdapterViewHolderUnbinder<>(target, finder, source);
    }
}
