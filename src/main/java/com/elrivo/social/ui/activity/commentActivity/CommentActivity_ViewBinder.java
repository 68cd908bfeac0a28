/*
 * ButterKnife entry point for CommentActivity: each bind call creates and returns a new
 * CommentActivityUnbinder built from the finder, the activity and its view source.
 */
package com.elrivo.social.ui.activity.commentActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommentActivity_ViewBinder implements ViewBinder<CommentActivity> {
    @Override public Unbinder bind(Finder finder, CommentActivity target, Object source) {
        return new CommentActivityUnbinder<>(target, finder, source);
    }
}
