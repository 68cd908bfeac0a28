/*
 * Binds two views of an AuthActivity, its list and its empty view, into the target's fields when
 * constructed, and clears them on unbind. Each view is looked up by resource id and checked
 * against its type, so a missing id or a view of another type fails at construction.
 */
package com.elrivo.social.my.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.EmptyView;

/**
 * Butter Knife bindings of AuthActivity: its list and empty view.
 */
public class AuthActivity_Unbinder<T extends AuthActivity> implements Unbinder {
    protected T target;

    public AuthActivity_Unbinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyView = finder.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind sets target to null at its end, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mEmptyView = null;

        this.target = null;
    }
}
