/*
 * Binding for a message row holder: the constructor stores the three TextViews from the row source
 * into the holder's fields, and unbind nulls them before dropping the target, so calling unbind
 * twice throws IllegalStateException.
 */
package com.elrivo.social.ui.activity.msgActivity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

/**
 * Binds the time and the left and right text of one message row.
 */
public class MsgViewHolderBinding<T extends MsgAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MsgViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws when its id is missing from the row or the view there is not a TextView.
    target.mMsgTime = finder.findRequiredViewAsType(source, R.id.msg_time, "field 'mMsgTime'", TextView.class);
    target.mMsgLeft = finder.findRequiredViewAsType(source, R.id.msg_left, "field 'mMsgLeft'", TextView.class);
    target.mMsgRight = finder.findRequiredViewAsType(source, R.id.msg_right, "field 'mMsgRight'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // These three nulls must match the constructor's lookups, so a new field needs both.
    target.mMsgTime = null;
    target.mMsgLeft = null;
    target.mMsgRight = null;

    this.target = null;
  }
}
