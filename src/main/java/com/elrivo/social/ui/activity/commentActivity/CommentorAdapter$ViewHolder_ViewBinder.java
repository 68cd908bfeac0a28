/*
 * ButterKnife entry point for one CommentorAdapter row holder: each bind call returns a new
 * CommentorViewHolderUnbinder made from the finder, the holder and the row view.
 */
package com.elrivo.social.ui.activity.commentActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommentorAdapter$ViewHolder_ViewBinder implements ViewBinder<CommentorAdapter.ViewHolder> {
    @Override public Unbinder bind(Finder finder, CommentorAdapter.ViewHolder target, Object source) {
        return new CommentorViewHolderUnbinder<>(target, finder, source);
    }
}
