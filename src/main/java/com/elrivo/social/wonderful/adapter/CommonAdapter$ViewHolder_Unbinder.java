/*
 * Binds a CommonAdapter row holder's mTvCommont to the tv_commont TextView found in source,
 * failing at once if that id is missing or has another type. unbind clears the field and target,
 * so a second unbind throws.
 */
package com.elrivo.social.wonderful.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

/**
 * Butter Knife bindings of a CommonAdapter row.
 */
public class CommonAdapter$ViewHolder_Unbinder<T extends CommonAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public CommonAdapter$ViewHolder_Unbinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.mTvCommont = finder.findRequiredViewAsType(source, R.id.tv_commont, "field 'mTvCommont'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvCommont = null;

        this.target = null;
    }
}
