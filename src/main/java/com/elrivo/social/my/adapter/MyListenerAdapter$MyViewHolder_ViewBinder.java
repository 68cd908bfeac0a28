/*
 * ButterKnife binder for MyListenerAdapter.MyViewHolder. bind returns a new
 * MyListenerViewHolderUnbinder built from the holder, the finder and the source.
 */
package com.elrivo.social.my.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyListenerAdapter$MyViewHolder_ViewBinder implements ViewBinder<MyListenerAdapter.MyViewHolder> {
    public MyListenerAdapter$MyViewHolder_ViewBinder() {
    }

    public Unbinder bind(Finder finder, MyListenerAdapter.MyViewHolder target, Object source) {
        return new MyListenerViewHolderUnbinder<>(target, finder, source);
    }
}
