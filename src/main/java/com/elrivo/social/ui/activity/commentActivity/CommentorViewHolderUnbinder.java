/*
 * Attaches the four row views of a CommentorAdapter.ViewHolder to its fields and detaches them
 * again. Each required view is looked up in the source by id and type-checked through the Finder.
 * unbind sets the fields to null and drops the target, so a second call throws.
 */
package com.elrivo.social.ui.activity.commentActivity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.CircleImg;

public class CommentorViewHolderUnbinder<T extends CommentorAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public CommentorViewHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // The avatar field expects the custom CircleImg type, so the layout must use that view
        // class at this id.
        target.ivCommentorPic = finder.findRequiredViewAsType(source, R.id.iv_commentor_pic, "field 'ivCommentorPic'", CircleImg.class);
        target.tvCommentorName = finder.findRequiredViewAsType(source, R.id.tv_commentor_name, "field 'tvCommentorName'", TextView.class);
        target.tvCommentorTime = finder.findRequiredViewAsType(source, R.id.tv_commentor_time, "field 'tvCommentorTime'", TextView.class);
        target.tvCommentorContent = finder.findRequiredViewAsType(source, R.id.tv_commentor_content, "field 'tvCommentorContent'", TextView.class);
    }

    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivCommentorPic = null;
        target.tvCommentorName = null;
        target.tvCommentorTime = null;
        target.tvCommentorContent = null;

        // Clearing target is what makes the null check above fire on any later unbind.
        this.target = null;
    }
}
