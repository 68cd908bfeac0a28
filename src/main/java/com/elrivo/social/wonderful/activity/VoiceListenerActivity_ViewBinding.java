/*
 * Wires VoiceListenerActivity to its layout. The constructor finds twenty views by id and stores
 * them in the activity's fields. Seven of them get a click listener that forwards to the
 * activity's onViewClicked: both heads, the play box, the write field, and the comment, praise and
 * face icons. unbind undoes both steps and may run only once. The seven clickable views are also
 * kept here, so their listeners can still be removed after the activity's fields have been
 * cleared.
 */
package com.elrivo.social.wonderful.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.CircleImg;
import com.elrivo.social.view.CircularProgressBar;

/**
 * Butter Knife bindings of VoiceListenerActivity: player, heads, comments, and onViewClicked on the clickable views.
 */
public class VoiceListenerActivity_ViewBinding<T extends VoiceListenerActivity> implements Unbinder {
    /**
     * The bound activity; null after the first unbind, which is how unbind detects a second call.
     */
    protected T target;
    /**
     * The seven clickable views are held apart from the activity's fields because unbind nulls
     * those fields before it detaches the listeners.
     */
    private View viewIvVlHead1;
    private View viewIvVlHead2;
    private View viewCbVlPlay;
    private View viewEtVlWrite;
    private View viewIvVlComment;
    private View viewIvVlPraise;
    private View viewIvVlCommentFace;

    /**
     * source is what the finder searches for each id. Every lookup here is a required one: if any
     * id is absent, or a view has the wrong type, binding fails at once with the quoted field
     * description. So a layout missing any of these ids cannot be bound at all.
     */
    public VoiceListenerActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // The description names both the field and onViewClicked, so an error for a missing view
        // reports both of its uses.
        view = finder.findRequiredView(source, R.id.iv_vl_head1, "field 'mIvVlHead1' and method 'onViewClicked'");
        // castView checks the found view against CircleImg and fails with the field name if the
        // layout holds another type there.
        target.mIvVlHead1 = finder.castView(view, R.id.iv_vl_head1, "field 'mIvVlHead1'", CircleImg.class);
        viewIvVlHead1 = view;
        // DebouncingOnClickListener lets one click through and drops repeats until its reset runs
        // on the main thread, so a quick double tap calls onViewClicked once. Its flag is static,
        // so a click on another bound view in that window is dropped as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view calls the same onViewClicked with itself, so the activity
                // must tell them apart by the view's id.
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are found and cast in one step and are not kept in this
        // class.
        target.mTvVlName1 = finder.findRequiredViewAsType(source, R.id.tv_vl_name1, "field 'mTvVlName1'", TextView.class);
        target.mTvVlTime1 = finder.findRequiredViewAsType(source, R.id.tv_vl_time1, "field 'mTvVlTime1'", TextView.class);
        view = finder.findRequiredView(source, R.id.cb_vl_play, "field 'mCbPlay' and method 'onViewClicked'");
        target.mCbPlay = finder.castView(view, R.id.cb_vl_play, "field 'mCbPlay'", CheckBox.class);
        viewCbVlPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mVlSeek = finder.findRequiredViewAsType(source, R.id.vl_seek, "field 'mVlSeek'", SeekBar.class);
        target.mTvVlTime2 = finder.findRequiredViewAsType(source, R.id.tv_vl_time2, "field 'mTvVlTime2'", TextView.class);
        target.mTvVlName2 = finder.findRequiredViewAsType(source, R.id.tv_vl_name2, "field 'mTvVlName2'", TextView.class);
        view = finder.findRequiredView(source, R.id.iv_vl_head2, "field 'mIvVlHead2' and method 'onViewClicked'");
        target.mIvVlHead2 = finder.castView(view, R.id.iv_vl_head2, "field 'mIvVlHead2'", CircleImg.class);
        viewIvVlHead2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_vl_write, "field 'mIvVlWrite' and method 'onViewClicked'");
        // et_vl_write is cast to TextView, so the binding accepts a TextView or any subclass of
        // it, such as EditText, in the layout.
        target.mIvVlWrite = finder.castView(view, R.id.et_vl_write, "field 'mIvVlWrite'", TextView.class);
        viewEtVlWrite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview_vl, "field 'mRecyclerView'", RecyclerView.class);
        view = finder.findRequiredView(source, R.id.iv_vl_comment, "field 'mIvVlComment' and method 'onViewClicked'");
        target.mIvVlComment = finder.castView(view, R.id.iv_vl_comment, "field 'mIvVlComment'", ImageView.class);
        viewIvVlComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mCommonNum = finder.findRequiredViewAsType(source, R.id.tv_vl_commontnum, "field 'mCommonNum'", TextView.class);
        view = finder.findRequiredView(source, R.id.iv_vl_praise, "field 'mIvVlPraise' and method 'onViewClicked'");
        target.mIvVlPraise = finder.castView(view, R.id.iv_vl_praise, "field 'mIvVlPraise'", ImageView.class);
        viewIvVlPraise = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mPbHead1 = finder.findRequiredViewAsType(source, R.id.pb_head1, "field 'mPbHead1'", CircularProgressBar.class);
        target.mPbHead2 = finder.findRequiredViewAsType(source, R.id.pb_head2, "field 'mPbHead2'", CircularProgressBar.class);
        // mEdit comes from et_vl_comment_write, a different view from the et_vl_write bound to
        // mIvVlWrite above.
        target.mEdit = finder.findRequiredViewAsType(source, R.id.et_vl_comment_write, "field 'mEdit'", EditText.class);
        target.mRootView = finder.findRequiredViewAsType(source, R.id.rl_vl_root, "field 'mRootView'", RelativeLayout.class);
        target.mDefault = finder.findRequiredViewAsType(source, R.id.rl_vl_default, "field 'mDefault'", RelativeLayout.class);
        target.mCommontRl = finder.findRequiredViewAsType(source, R.id.rl_vl_write_comment, "field 'mCommontRl'", RelativeLayout.class);
        view = finder.findRequiredView(source, R.id.iv_vl_comment_face, "field 'mIvFace' and method 'onViewClicked'");
        target.mIvFace = finder.castView(view, R.id.iv_vl_comment_face, "field 'mIvFace'", ImageView.class);
        viewIvVlCommentFace = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The first unbind clears target at its end, so any later call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The activity's references are dropped so that its views are no longer reachable through
        // these fields.
        target.mIvVlHead1 = null;
        target.mTvVlName1 = null;
        target.mTvVlTime1 = null;
        target.mCbPlay = null;
        target.mVlSeek = null;
        target.mTvVlTime2 = null;
        target.mTvVlName2 = null;
        target.mIvVlHead2 = null;
        target.mIvVlWrite = null;
        target.mRecyclerView = null;
        target.mIvVlComment = null;
        target.mCommonNum = null;
        target.mIvVlPraise = null;
        target.mPbHead1 = null;
        target.mPbHead2 = null;
        target.mEdit = null;
        target.mRootView = null;
        target.mDefault = null;
        target.mCommontRl = null;
        target.mIvFace = null;

        // The saved views are used here because the activity's fields were just nulled. Each
        // anonymous listener holds the target, so removing it also cuts the view's path back to
        // the activity.
        viewIvVlHead1.setOnClickListener(null);
        viewIvVlHead1 = null;
        viewIvVlHead2.setOnClickListener(null);
        viewIvVlHead2 = null;
        viewCbVlPlay.setOnClickListener(null);
        viewCbVlPlay = null;
        viewEtVlWrite.setOnClickListener(null);
        viewEtVlWrite = null;
        viewIvVlComment.setOnClickListener(null);
        viewIvVlComment = null;
        viewIvVlPraise.setOnClickListener(null);
        viewIvVlPraise = null;
        viewIvVlCommentFace.setOnClickListener(null);
        viewIvVlCommentFace = null;

        this.target = null;
    }
}
