/*
 * Wires the consultant application form of a ConsultantAuthActivity. The constructor finds twelve
 * views by resource id and stores each in a field of the target. Eight of them get a click
 * listener that forwards to the target's onViewClicked: the two photos, the example text, the
 * record icon and frame, the play icon, the level text and the submit text. The phone and
 * explanation inputs and the record-time and chosen-level texts get fields only. Call unbind once,
 * after which the target's view fields are null and the clickable views no longer have listeners.
 */
package com.elrivo.social.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.elrivo.social.R;

/**
 * Butter Knife bindings of ConsultantAuthActivity: the form views, and onViewClicked on the clickable ones.
 */
public class ConsultantAuthActivity_Unbinder<T extends ConsultantAuthActivity> implements Unbinder {
    protected T target;
    /**
     * The eight clickable views are kept here as well as in the target, because unbind nulls the
     * target's fields before it removes the listeners and still has to reach each view.
     */
    private View viewIvConsultantPhoto;
    private View viewIvConsultantRightphoto;
    private View viewTvConsultantExample;
    private View viewIvConsultantRecord;
    private View viewFrameConsultantRecord;
    private View viewIvConsultantPlay;
    private View viewTvConsultantLevel;
    private View viewTvConsultantSubmit;

    public ConsultantAuthActivity_Unbinder(final T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredView fetches the view once and castView then checks its type, so a single
        // lookup serves both the field and the listener.
        View view;
        view = finder.findRequiredView(source, R.id.iv_consultant_photo, "field 'mIvConsultantPhoto' and method 'onViewClicked'");
        target.mIvConsultantPhoto = finder.castView(view, R.id.iv_consultant_photo, "field 'mIvConsultantPhoto'", ImageView.class);
        viewIvConsultantPhoto = view;
        // A DebouncingOnClickListener ignores clicks that arrive before it re-enables, so a fast
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view shares this handler and passes itself in, so onViewClicked
                // has to tell the views apart from the view it receives.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_consultant_rightphoto, "field 'mIvConsultantRightPhoto' and method 'onViewClicked'");
        target.mIvConsultantRightPhoto = finder.castView(view, R.id.iv_consultant_rightphoto, "field 'mIvConsultantRightPhoto'", ImageView.class);
        viewIvConsultantRightphoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_consultant_example, "field 'mTvConsultantExample' and method 'onViewClicked'");
        target.mTvConsultantExample = finder.castView(view, R.id.tv_consultant_example, "field 'mTvConsultantExample'", TextView.class);
        viewTvConsultantExample = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The phone input is only assigned to a field: it gets no listener and so has no entry
        // among the listener fields.
        target.mEtConsultantPhone = finder.findRequiredViewAsType(source, R.id.et_consultant_phone, "field 'mEtConsultantPhone'", EditText.class);
        view = finder.findRequiredView(source, R.id.iv_consultant_record, "field 'mIvConsultantRecord' and method 'onViewClicked'");
        target.mIvConsultantRecord = finder.castView(view, R.id.iv_consultant_record, "field 'mIvConsultantRecord'", ImageView.class);
        viewIvConsultantRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The record frame must be a LinearLayout in the layout; any other view type makes
        // castView throw here.
        view = finder.findRequiredView(source, R.id.frame_consultant_record, "field 'mFrameConsultantRecord' and method 'onViewClicked'");
        target.mFrameConsultantRecord = finder.castView(view, R.id.frame_consultant_record, "field 'mFrameConsultantRecord'", LinearLayout.class);
        viewFrameConsultantRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvConsultantRecordTime = finder.findRequiredViewAsType(source, R.id.tv_consultant_recordtime, "field 'mTvConsultantRecordTime'", TextView.class);
        target.mEtConsultantExplain = finder.findRequiredViewAsType(source, R.id.et_consultant_explain, "field 'mEtConsultantExplain'", EditText.class);
        view = finder.findRequiredView(source, R.id.iv_consultant_play, "field 'mIvConsultantPlay' and method 'onViewClicked'");
        target.mIvConsultantPlay = finder.castView(view, R.id.iv_consultant_play, "field 'mIvConsultantPlay'", ImageView.class);
        viewIvConsultantPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_consultant_level, "field 'mTvConsultantLevel' and method 'onViewClicked'");
        target.mTvConsultantLevel = finder.castView(view, R.id.tv_consultant_level, "field 'mTvConsultantLevel'", TextView.class);
        viewTvConsultantLevel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The chosen-level text is display-only, unlike the level text bound just above, which is
        // clickable.
        target.mTvConsultantChooseLevel = finder.findRequiredViewAsType(source, R.id.tv_consultant_chooselevel, "field 'mTvConsultantChooseLevel'", TextView.class);
        view = finder.findRequiredView(source, R.id.tv_consultant_submit, "field 'mTvConsultantSubmit' and method 'onViewClicked'");
        target.mTvConsultantSubmit = finder.castView(view, R.id.tv_consultant_submit, "field 'mTvConsultantSubmit'", TextView.class);
        viewTvConsultantSubmit = view;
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
        // target is nulled at the end of unbind, so a second call fails here before it reaches the
        // already-cleared view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the target's fields drops the activity's references to the views it no longer
        // uses.
        target.mIvConsultantPhoto = null;
        target.mIvConsultantRightPhoto = null;
        target.mTvConsultantExample = null;
        target.mEtConsultantPhone = null;
        target.mIvConsultantRecord = null;
        target.mFrameConsultantRecord = null;
        target.mTvConsultantRecordTime = null;
        target.mEtConsultantExplain = null;
        target.mIvConsultantPlay = null;
        target.mTvConsultantLevel = null;
        target.mTvConsultantChooseLevel = null;
        target.mTvConsultantSubmit = null;

        // Each listener captures the target, so it is removed before the local reference is
        // dropped; the view then no longer points back to the activity.
        viewIvConsultantPhoto.setOnClickListener(null);
        viewIvConsultantPhoto = null;
        viewIvConsultantRightphoto.setOnClickListener(null);
        viewIvConsultantRightphoto = null;
        viewTvConsultantExample.setOnClickListener(null);
        viewTvConsultantExample = null;
        viewIvConsultantRecord.setOnClickListener(null);
        viewIvConsultantRecord = null;
        viewFrameConsultantRecord.setOnClickListener(null);
        viewFrameConsultantRecord = null;
        viewIvConsultantPlay.setOnClickListener(null);
        viewIvConsultantPlay = null;
        viewTvConsultantLevel.setOnClickListener(null);
        viewTvConsultantLevel = null;
        viewTvConsultantSubmit.setOnClickListener(null);
        viewTvConsultantSubmit = null;

        // Marks the bindings as cleared, which is what the check at the top of unbind tests.
        this.target = null;
    }
}
