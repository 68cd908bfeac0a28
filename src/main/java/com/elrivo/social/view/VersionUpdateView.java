/*
 * An update prompt that shows release notes in a scrolling text view, with a close button and an
 * update button. Both clicks go to a single VersionUpdateListener set by the caller.
 * setForceUpdate hides the close button, leaving the update choice as the only action in this
 * view.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.R;

public class VersionUpdateView extends FrameLayout implements View.OnClickListener {

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.close_iv)
    ImageButton closeIv;
    @BindView(R.id.update_now_btn)
    Button updateNowBtn;
    @BindView(R.id.top_bg_iv)
    ImageView topBgIv;
    @BindView(R.id.flag_iv)
    ImageView flagIv;

    private VersionUpdateListener listener;

    public VersionUpdateView(@NonNull Context context) {
        this(context, null);
    }

    public VersionUpdateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VersionUpdateView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_version_update, this);
        ButterKnife.bind(this, view);
        // ScrollingMovementMethod lets the text view scroll long release notes by itself.
        contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        closeIv.setOnClickListener(this);
        updateNowBtn.setOnClickListener(this);
    }

    public void setContent(String content) {
        contentTv.setText(content);
    }

    public void setForceUpdate(boolean forceUpdate) {
        // GONE, so a forced update removes the close button from the layout entirely.
        closeIv.setVisibility(forceUpdate ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before a listener is set are dropped.
        if (listener != null) {
            switch (v.getId()) {
                case R.id.update_now_btn:
                    listener.onUpdate();
                    break;
                case R.id.close_iv:
                    listener.onClose();
                    break;
            }
        }

    }

    /**
     * Receives the user's choice; the clicked view's id decides which method is called.
     */
    public interface VersionUpdateListener {
        void onUpdate();

        void onClose();
    }

    public void setOnClickVersionUpdateListener(VersionUpdateListener listener) {
        this.listener = listener;
    }
}
