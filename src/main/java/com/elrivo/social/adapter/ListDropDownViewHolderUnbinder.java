/*
 * Binds the drop-down holder's text view in its constructor. It fails if no view with that id
 * exists or if the view has another type. unbind clears the reference, and a second call throws.
 */
package com.elrivo.social.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

public class ListDropDownViewHolderUnbinder<T extends ListDropDownAdapter.ViewHolder> implements Unbinder {
  protected T holder;

  public ListDropDownViewHolderUnbinder(T holder, Finder finder, Object source) {
    this.holder = holder;

    holder.mText = finder.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
  }

  @Override public void unbind() {
    T holder = this.holder;
    // A null holder means unbind already ran.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");

    holder.mText = null;

    this.holder = null;
  }
}
