/*
 * Compound view that inflates view_audio_permission into itself and binds its LinearLayout with
 * Butter Knife. It forwards taps on that layout to an optional OnPermissionClickListener set by
 * the caller.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.R;

public class AudioPermissionView extends FrameLayout {

    @BindView(R.id.llayout_audio_premission)
    LinearLayout mLLayoutAudio;
    private OnPermissionClickListener listener;
    public AudioPermissionView(@NonNull Context context) {
        this(context, null, 0);
    }

    public AudioPermissionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioPermissionView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true, the layout's views become children of this FrameLayout, so
        // Butter Knife finds mLLayoutAudio before the click handler is attached below.
        View view = LayoutInflater.from(context).inflate(R.layout.view_audio_permission, this, true);
        ButterKnife.bind(this, view);

        mLLayoutAudio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before a listener is set are ignored, and the listener can be replaced at
                // any time.
                if ( listener!= null) {
                    listener.onPermissionClick();
                }
            }
        });
    }

    public void setOnClickAudioPermissionListener(OnPermissionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Single callback fired when the permission area is tapped.
     */
    public interface OnPermissionClickListener {
        void onPermissionClick();
    }

}
