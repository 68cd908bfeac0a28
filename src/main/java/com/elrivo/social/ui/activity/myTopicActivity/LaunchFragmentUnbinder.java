/*
 * Assigns a LaunchFragment's list view and empty-state view from ids looked up in a given source,
 * and nulls both fields on unbind so the fragment no longer holds them.
 */
package com.elrivo.social.ui.activity.myTopicActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.EmptyView;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class LaunchFragmentUnbinder<T extends LaunchFragment> implements Unbinder {
  protected T target;

  public LaunchFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.rlvLaunch = finder.findRequiredViewAsType(source, R.id.rlv_launch, "field 'rlvLaunch'", LRecyclerView.class);
    target.tvNoData = finder.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", EmptyView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding is one-shot: the first call clears target, so any second call reaches this check
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlvLaunch = null;
    target.tvNoData = null;

    this.target = null;
  }
}
