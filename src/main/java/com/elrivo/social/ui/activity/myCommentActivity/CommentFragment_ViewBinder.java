/*
 * Binds a CommentFragment by casting the untyped target and returning a CommentFragmentUnbinder
 * built over it with the given finder and source.
 */
package com.elrivo.social.ui.activity.myCommentActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * 评价模块
 */
public final class CommentFragment_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindFragment(finder, (CommentFragment) target, source);
    }

    public Unbinder bindFragment(Finder finder, CommentFragment target, Object source) {
        return new CommentFragmentUnbinder<>(target, finder, source);
    }
}
