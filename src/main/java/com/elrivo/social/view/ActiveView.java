/*
 * Inflates the announcement layout into itself and binds its close icon and banner with
 * ButterKnife. setOnClickListener is redirected so that callers attach one listener to both views.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.R;

/**
 * Activity announcement card with a close icon and a tappable banner. Click listeners set on it
 * go to those two views.
 */
public class ActiveView extends FrameLayout {

    @BindView(R.id.iv_close)
    ImageView closeIv;
    @BindView(R.id.open_active_layout)
    FrameLayout openActiveLayout;

    public ActiveView(@NonNull Context context) {
        this(context, null);
    }

    public ActiveView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActiveView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors end here, and binding follows the inflation, so both fields are
        // set before any call to setOnClickListener.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_active, this, true));
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Both views share the same listener, so it must tell a close from an open by the clicked
        // view's id; the card itself gets no listener.
        closeIv.setOnClickListener(l);
        openActiveLayout.setOnClickListener(l);
    }
}
