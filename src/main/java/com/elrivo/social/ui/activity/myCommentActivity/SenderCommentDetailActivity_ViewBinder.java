/*
 * Supplies ButterKnife with the binder for SenderCommentDetailActivity: bind creates a
 * SenderCommentDetailActivityBinding over the target and source and returns it as the Unbinder.
 */
package com.elrivo.social.ui.activity.myCommentActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SenderCommentDetailActivity_ViewBinder implements ViewBinder<SenderCommentDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, SenderCommentDetailActivity target, Object source) {
    return new SenderCommentDetailActivityBinding<>(target, finder, source);
  }
}
