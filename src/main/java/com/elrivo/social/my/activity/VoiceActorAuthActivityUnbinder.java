/*
 * Wires the voice-actor application form of a VoiceActorAuthActivity. The constructor finds nine
 * views by resource id, assigns each to a field of the target, and gives six of them a debounced
 * click listener that forwards to onViewClicked: the photo, the example text, the record icon, the
 * submit text, the play icon and the record frame. The phone and explanation inputs and the
 * record-time text get fields only. unbind clears the target's fields, then removes the six
 * listeners, and may run only once.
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
 * Butter Knife bindings of VoiceActorAuthActivity: the form views, and onViewClicked on the clickable ones.
 */
public class VoiceActorAuthActivityUnbinder<T extends VoiceActorAuthActivity> implements Unbinder {
    protected T target;
    /**
     * The clickable views are kept apart from the target's fields so that unbind can still reach
     * each one after it has nulled those fields.
     */
    private View viewTvVoiceExample;
    private View viewIvVoicePlay;
    private View viewIvVoicePhoto;
    private View viewIvVoiceRecord;
    private View viewFrameVoiceRecord;
    private View viewTvVoiceSubmit;

    public VoiceActorAuthActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // A missing id makes findRequiredView throw, and the description string names both the
        // field and the method in its message.
        view = finder.findRequiredView(source, R.id.iv_voice_photo, "field 'mIvVoicePhoto' and method 'onViewClicked'");
        target.mIvVoicePhoto = finder.castView(view, R.id.iv_voice_photo, "field 'mIvVoicePhoto'", ImageView.class);
        viewIvVoicePhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_voice_example, "field 'mTvVoiceExample' and method 'onViewClicked'");
        target.mTvVoiceExample = finder.castView(view, R.id.tv_voice_example, "field 'mTvVoiceExample'", TextView.class);
        viewTvVoiceExample = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_voice_record, "field 'mIvVoiceRecord' and method 'onViewClicked'");
        target.mIvVoiceRecord = finder.castView(view, R.id.iv_voice_record, "field 'mIvVoiceRecord'", ImageView.class);
        viewIvVoiceRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_voice_submit, "field 'mTvVoiceSubmit' and method 'onViewClicked'");
        target.mTvVoiceSubmit = finder.castView(view, R.id.tv_voice_submit, "field 'mTvVoiceSubmit'", TextView.class);
        viewTvVoiceSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_voice_play, "field 'mIvVoicePlay' and method 'onViewClicked'");
        target.mIvVoicePlay = finder.castView(view, R.id.iv_voice_play, "field 'mIvVoicePlay'", ImageView.class);
        viewIvVoicePlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtVoicePhone = finder.findRequiredViewAsType(source, R.id.et_voice_phone, "field 'mEtVoicePhone'", EditText.class);
        target.mEtVoiceExplain = finder.findRequiredViewAsType(source, R.id.et_voice_explain, "field 'mEtVoiceExplain'", EditText.class);
        // The id frame_voice_record is bound to the field mFrameRecord; the description strings
        // name the field, so they appear in any binding error.
        view = finder.findRequiredView(source, R.id.frame_voice_record, "field 'mFrameRecord' and method 'onViewClicked'");
        target.mFrameRecord = finder.castView(view, R.id.frame_voice_record, "field 'mFrameRecord'", LinearLayout.class);
        viewFrameVoiceRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvVoiceRecordTime = finder.findRequiredViewAsType(source, R.id.tv_voice_recordtime, "field 'mTvVoiceRecordTime'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here, because the first one sets target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // All nine view fields of the target are nulled, so the activity no longer holds its views
        // once unbind returns.
        target.mIvVoicePhoto = null;
        target.mTvVoiceExample = null;
        target.mIvVoiceRecord = null;
        target.mTvVoiceSubmit = null;
        target.mIvVoicePlay = null;
        target.mEtVoicePhone = null;
        target.mEtVoiceExplain = null;
        target.mFrameRecord = null;
        target.mTvVoiceRecordTime = null;

        // Each listener captures the target, so each one is removed from its view before the
        // reference is dropped, which breaks the link from the view back to the activity.
        viewTvVoiceExample.setOnClickListener(null);
        viewTvVoiceExample = null;
        viewIvVoicePlay.setOnClickListener(null);
        viewIvVoicePlay = null;
        viewIvVoicePhoto.setOnClickListener(null);
        viewIvVoicePhoto = null;
        viewIvVoiceRecord.setOnClickListener(null);
        viewIvVoiceRecord = null;
        viewFrameVoiceRecord.setOnClickListener(null);
        viewFrameVoiceRecord = null;
        viewTvVoiceSubmit.setOnClickListener(null);
        viewTvVoiceSubmit = null;

        this.target = null;
    }
}
