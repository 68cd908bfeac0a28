/*
 * Binds the three image views of one FeedbackAdapter.ViewHolder row from the given source, and
 * nulls them and the held target on unbind.
 */
package com.elrivo.social.ui.activity.mySettingActivity;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

public class FeedbackViewHolderUnbinder<T extends FeedbackAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public FeedbackViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each id must exist in the row's source and be an ImageView, or ButterKnife throws naming the
    // field.
    target.feedbackIv = finder.findRequiredViewAsType(source, R.id.iv_feedback, "field 'feedbackIv'", ImageView.class);
    target.deleteIv = finder.findRequiredViewAsType(source, R.id.iv_delete, "field 'deleteIv'", ImageView.class);
    target.addIv = finder.findRequiredViewAsType(source, R.id.iv_add, "field 'addIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding the same holder twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.feedbackIv = null;
    target.deleteIv = null;
    target.addIv = null;

    this.target = null;
  }
}
