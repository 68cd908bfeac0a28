/*
 * Inflates a guide-page layout into this frame and binds its image and two text views; each setter
 * writes straight into one of them.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.R;

/**
 * One page of the first-run guide: a picture, a title and a line of text.
 */
public class SplashView extends FrameLayout {

    @BindView(R.id.icon_iv)
    ImageView iconIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_tv)
    TextView contentTv;

    public SplashView(@NonNull Context context) {
        this(context, null);
    }

    public SplashView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Binding happens only here, after inflation; the setters dereference the bound fields, so
        // they must not run before construction completes, and each bound id must exist in the
        // layout.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_splash, this, true));
    }

    public void setIconResId(int resId) {
        // resId must be a drawable resource id; it is passed to the ImageView unchecked.
        iconIv.setImageResource(resId);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setContent(String content) {
        contentTv.setText(content);
    }
}
