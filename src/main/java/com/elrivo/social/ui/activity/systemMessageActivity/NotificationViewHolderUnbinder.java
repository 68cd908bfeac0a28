/*
 * Fills the five text views of a NotificationAdapter.NotificationViewHolder by looking up each
 * required id in source through the Finder. unbind sets the same five fields back to null and
 * releases the holder, so it can run only once per instance.
 */
package com.elrivo.social.ui.activity.systemMessageActivity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

public class NotificationViewHolderUnbinder<T extends NotificationAdapter.NotificationViewHolder>  implements Unbinder {
  protected T target;

  public NotificationViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a layout without any of these ids fails while the holder is
    // being bound, not later when a row is displayed.
    target.titleTv = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.timeTv = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    target.contentTv = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTv'", TextView.class);
    target.moneyTypeTv = finder.findRequiredViewAsType(source, R.id.tv_money_type, "field 'moneyTypeTv'", TextView.class);
    target.moneyTv = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'moneyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.timeTv = null;
    target.contentTv = null;
    target.moneyTypeTv = null;
    target.moneyTv = null;

    this.target = null;
  }
}
