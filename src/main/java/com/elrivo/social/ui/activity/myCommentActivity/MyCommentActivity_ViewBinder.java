package com.elrivo.social.ui.activity.myCommentActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/** Simple ViewBinder which applies default behavior for injecting the view tree. */
public final class MyCommentActivity_ViewBinder implements ViewBinder<MyCommentActivity> {
    /**
     * Delegates all binding to a new MyCommentActivityUnbinder, which is returned so the views can
     * be released later.
     */
    @Override public Unbinder bind(final Finder finder, final MyCommentActivity target, Object source) {
        return new MyCommentActivityUnbinder<MyCommentActivity>(target,  finder, source);
    }
}
