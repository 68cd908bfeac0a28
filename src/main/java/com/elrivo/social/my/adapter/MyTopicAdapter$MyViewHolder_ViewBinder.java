/*
 * ButterKnife binder for MyTopicAdapter.MyViewHolder. bind returns a new MyTopicViewHolderUnbinder
 * built from the holder, the finder and the source.
 */
package com.elrivo.social.my.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyTopicAdapter$MyViewHolder_ViewBinder implements ViewBinder<MyTopicAdapter.MyViewHolder> {
    public MyTopicAdapter$MyViewHolder_ViewBinder() {
    }

    public Unbinder bind(Finder finder, MyTopicAdapter.MyViewHolder target, Object source) {
        return new MyTopicViewHolderUnbinder<>(target, finder, source);
    }
}
