/*
 * Wires MyListenerActivity's view fields to views found by id and clears them again. The
 * constructor looks up each required view in the source and assigns it with a type check, failing
 * at bind time if a view is missing or of the wrong class. unbind nulls every bound field and the
 * stored target, so it can succeed only once; a second call throws IllegalStateException.
 */
package com.elrivo.social.ui.activity.myListenerActivity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.EmptyView;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class MyListenerActivity_Unbinder<T extends MyListenerActivity> implements Unbinder {
  protected T target;

  public MyListenerActivity_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivGoback = finder.findRequiredViewAsType(source, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
    target.baseBarTitle = finder.findRequiredViewAsType(source, R.id.base_bar_title, "field 'baseBarTitle'", TextView.class);
    target.baseBarRight = finder.findRequiredViewAsType(source, R.id.base_bar_right, "field 'baseBarRight'", TextView.class);
    target.baseBarLayout = finder.findRequiredViewAsType(source, R.id.base_bar_layout, "field 'baseBarLayout'", RelativeLayout.class);
    target.rlvMylistener = finder.findRequiredViewAsType(source, R.id.rlv_mylistener, "field 'rlvMylistener'", LRecyclerView.class);
    target.activityMyListener = finder.findRequiredViewAsType(source, R.id.activity_my_listener, "field 'activityMyListener'", LinearLayout.class);
    target.tvListenerNoshow = finder.findRequiredViewAsType(source, R.id.tv_listener_noshow, "field 'tvListenerNoshow'", EmptyView.class);
    // spaceView is fetched as a plain View, so no class check applies to it.
    target.spaceView = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGoback = null;
    target.baseBarTitle = null;
    target.baseBarRight = null;
    target.baseBarLayout = null;
    target.rlvMylistener = null;
    target.activityMyListener = null;
    target.tvListenerNoshow = null;
    target.spaceView = null;

    // Clearing the target marks this binding as released, which the null check above relies on.
    this.target = null;
  }
}
