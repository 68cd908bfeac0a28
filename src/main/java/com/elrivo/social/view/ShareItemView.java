/*
 * Inflates the share-item layout into this frame and binds its icon and label views through
 * ButterKnife; setName writes into the bound label.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.R;
import com.umeng.socialize.shareboard.SocializeImageView;

/**
 * One entry of the share board: the platform's icon above its name.
 */
public class ShareItemView extends FrameLayout {

    @BindView(R.id.socialize_image_view)
    SocializeImageView shareIv;
    @BindView(R.id.socialize_text_view)
    TextView shareTv;

    public ShareItemView(@NonNull Context context) {
        this(context, null);
    }

    public ShareItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true, inflate adds the layout under this frame and returns the frame
        // itself, so ButterKnife binds the fields from this view. The fields stay null until this
        // line runs, so setName works only after construction.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_share_item, this, true));
    }

    public void setName(String name) {
        shareTv.setText(name);
    }
}
