/*
 * Binds StartActivity's two image views by id through the ButterKnife Finder when constructed,
 * requiring both to exist as ImageViews. unbind nulls both fields and the target, so it can run
 * only once.
 */
package com.elrivo.social.ui;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

public class StartActivityUnbinder<T extends StartActivity> implements Unbinder {
    protected T target;

    public StartActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.bgIv = finder.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
        target.firstPublishIv = finder.findRequiredViewAsType(source, R.id.first_publish_iv, "field 'firstPublishIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws because the target was already cleared.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.bgIv = null;
        target.firstPublishIv = null;

        this.target = null;
    }
}
