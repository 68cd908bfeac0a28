/*
 * Looks up ReplyFragment's list and empty view by id on construction, failing if either is
 * missing, and sets both fields to null on unbind.
 */
package com.elrivo.social.ui.fragment.superfragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.EmptyView;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class ReplyFragmentUnbinder<T extends ReplyFragment> implements Unbinder {
  protected T target;

  public ReplyFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.lvReply = finder.findRequiredViewAsType(source, R.id.lv_reply, "field 'lvReply'", LRecyclerView.class);
    target.emptyView = finder.findRequiredViewAsType(source, R.id.ev_no_data, "field 'emptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvReply = null;
    target.emptyView = null;

    this.target = null;
  }
}
