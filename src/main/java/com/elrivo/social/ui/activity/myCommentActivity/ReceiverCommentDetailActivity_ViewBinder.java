/*
 * Butter Knife view binder for ReceiverCommentDetailActivity. bind hands the finder, the activity
 * and the source object to a new ReceiverCommentDetailActivityUnbinder, which it returns so the
 * bindings can be released later.
 */
package com.elrivo.social.ui.activity.myCommentActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/** Simple ViewBinder which applies default behavior for injecting the view tree. */
public final class ReceiverCommentDetailActivity_ViewBinder implements ViewBinder<ReceiverCommentDetailActivity> {
    @Override public Unbinder bind(final Finder finder, final ReceiverCommentDetailActivity target,
            Object source) {
        return new ReceiverCommentDetailActivityUnbinder<ReceiverCommentDetailActivity>(target,  finder, source);
    }
}
