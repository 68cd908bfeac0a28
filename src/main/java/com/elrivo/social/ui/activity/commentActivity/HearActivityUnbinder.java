/*
 * Attaches the views of a HearActivity to its fields and detaches them again. The constructor
 * looks up each id through the Finder, checks its type where one is given, and writes it into the
 * activity. unbind sets every one of those fields to null and drops the stored target, so a second
 * unbind throws instead of running twice.
 */
package com.elrivo.social.ui.activity.commentActivity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.EmptyView;

public class HearActivityUnbinder<T extends HearActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses it to detect a repeated call.
     */
    protected T target;

    public HearActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // The lookups throw if a required view is missing, so the layout must contain all eight
        // ids.
        target.lvComment = finder.findRequiredViewAsType(source, R.id.lv_comment, "field 'lvComment'", ListView.class);
        target.ivGobackBlue = finder.findRequiredViewAsType(source, R.id.iv_goback_blue, "field 'ivGobackBlue'", ImageView.class);
        target.ivWriteComment = finder.findRequiredViewAsType(source, R.id.iv_write_comment, "field 'ivWriteComment'", ImageView.class);
        target.rlWriteComment = finder.findRequiredViewAsType(source, R.id.rl_write_comment, "field 'rlWriteComment'", RelativeLayout.class);
        target.ivCommentFace = finder.findRequiredViewAsType(source, R.id.iv_comment_face, "field 'ivCommentFace'", ImageView.class);
        target.etCommentWrite = finder.findRequiredViewAsType(source, R.id.et_comment_write, "field 'etCommentWrite'", EditText.class);
        target.tvEmptyView = finder.findRequiredViewAsType(source, R.id.tv_empty_show, "field 'tvEmptyView'", EmptyView.class);
        // Looked up without a type check; the activity returns this view from getTopView.
        target.spaceView = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
    }

    @Override public void unbind() {
        T target = this.target;
        // Fails fast on a second unbind rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lvComment = null;
        target.ivGobackBlue = null;
        target.ivWriteComment = null;
        target.rlWriteComment = null;
        target.ivCommentFace = null;
        target.etCommentWrite = null;
        target.tvEmptyView = null;
        target.spaceView = null;

        // After this the activity's view fields are all null, so no view code may run afterwards.
        this.target = null;
    }
}
