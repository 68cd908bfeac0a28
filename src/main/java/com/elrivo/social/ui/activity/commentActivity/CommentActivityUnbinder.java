/*
 * Attaches a CommentActivity's views to its fields and later detaches them. The constructor looks
 * up each id in the source through the Finder, checks the view's type, and stores the result in
 * the target's field. unbind sets those same fields to null and drops the stored target, so a
 * bound activity can be unbound once.
 */
package com.elrivo.social.ui.activity.commentActivity;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.EmptyView;

public class CommentActivityUnbinder<T extends CommentActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards, which is how a repeated unbind is
     * detected.
     */
    protected T target;

    public CommentActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.lvComment = finder.findRequiredViewAsType(source, R.id.lv_comment, "field 'lvComment'", ListView.class);
        target.ivGoback = finder.findRequiredViewAsType(source, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
        target.ivGoshare = finder.findRequiredViewAsType(source, R.id.iv_goshare, "field 'ivGoshare'", ImageView.class);
        target.rlCommentBar1 = finder.findRequiredViewAsType(source, R.id.rl_comment_bar1, "field 'rlCommentBar1'", RelativeLayout.class);
        target.activityComment = finder.findRequiredViewAsType(source, R.id.activity_comment, "field 'activityComment'", RelativeLayout.class);
        target.tvEmptyView = finder.findRequiredViewAsType(source, R.id.tv_empty_show, "field 'tvEmptyView'", EmptyView.class);
        // Looked up without a type check, so the field stays a plain View.
        target.spaceView = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
    }

    @Override public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lvComment = null;
        target.ivGoback = null;
        target.ivGoshare = null;
        target.rlCommentBar1 = null;
        target.activityComment = null;
        target.tvEmptyView = null;
        target.spaceView = null;

        this.target = null;
    }
}
