/*
 * Binds a SuperItemView's reply list, an LRecyclerView, and its EmptyView from source, then nulls
 * both and drops the target in unbind, so the binder is single-use.
 */
package com.elrivo.social.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class SuperItemViewBinder<T extends SuperItemView> implements Unbinder {
  protected T target;

  public SuperItemViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.lvReply = finder.findRequiredViewAsType(source, R.id.lv_reply, "field 'lvReply'", LRecyclerView.class);
    target.emptyView = finder.findRequiredViewAsType(source, R.id.ev_no_data, "field 'emptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call ends here with IllegalStateException rather than repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvReply = null;
    target.emptyView = null;

    this.target = null;
  }
}
