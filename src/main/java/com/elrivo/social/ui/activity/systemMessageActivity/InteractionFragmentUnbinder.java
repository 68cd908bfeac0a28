/*
 * Binds an InteractionFragment's message list (an LRecyclerView) and its empty view into the
 * fragment's fields, then nulls both on unbind. The target is cleared last, so a second unbind
 * throws IllegalStateException.
 */
package com.elrivo.social.ui.activity.systemMessageActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.EmptyView;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

/**
 * Binds the interaction message list and its empty view.
 */
public class InteractionFragmentUnbinder<T extends InteractionFragment> implements Unbinder {
  protected T target;

  public InteractionFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Both lookups are required and throw when the id is absent or the view has another type.
    target.systemMessageRc = finder.findRequiredViewAsType(source, R.id.rc_system_message, "field 'systemMessageRc'", LRecyclerView.class);
    target.emptyView = finder.findRequiredViewAsType(source, R.id.ev_no_data, "field 'emptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.systemMessageRc = null;
    target.emptyView = null;

    this.target = null;
  }
}
