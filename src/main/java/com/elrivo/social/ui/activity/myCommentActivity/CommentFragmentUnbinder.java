/*
 * Binds a CommentFragment's list, empty-state view and frame layout with ButterKnife, and releases
 * them again. The constructor fills the fields by resource id. unbind clears them and the stored
 * target, so each instance can be unbound once.
 */
package com.elrivo.social.ui.activity.myCommentActivity;

import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.EmptyView;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class CommentFragmentUnbinder<T extends CommentFragment> implements Unbinder {
  protected T target;

  public CommentFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.rlvComment = finder.findRequiredViewAsType(source, R.id.rlv_comment, "field 'rlvComment'", LRecyclerView.class);
    target.tvNocommentShow = finder.findRequiredViewAsType(source, R.id.tv_nocomment_show, "field 'tvNocommentShow'", EmptyView.class);
    target.frameLayout = finder.findRequiredViewAsType(source, R.id.layout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so this check turns a repeated call into an
    // error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlvComment = null;
    target.tvNocommentShow = null;
    target.frameLayout = null;

    this.target = null;
  }
}
