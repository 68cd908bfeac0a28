/*
 * A frame that shows a hint bubble with text, an optional flag image and an OK button. Its
 * background image and margins depend on whether the bubble points left, to the middle or right.
 * initView inflates view_first_app into the frame, binds the fields and records the frame's height
 * once after the first layout pass. Click listeners set on this view go to the OK button.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.R;
import com.elrivo.social.utils.DensityUtils;

public class FirstAppView extends FrameLayout {

    /**
     * Position values accepted by setBackground; each selects one background image and margin set.
     */
    public static final int POSITION_LEFT = 0;
    public static final int POSITION_MIDDLE = 1;
    public static final int POSITION_RIGHT = 2;

    @BindView(R.id.background_layout)
    LinearLayout backgroundLayout;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.flag_iv)
    ImageView flagIv;
    @BindView(R.id.ok_btn)
    TextView okBtn;

    private Context context;

    public FirstAppView(@NonNull Context context) {
        this(context, null);
    }

    public FirstAppView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FirstAppView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_first_app, this);
        ButterKnife.bind(this, view);

        // One-shot listener that removes itself on the first layout, so viewHeight is captured
        // once, at the first laid-out size.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getViewTreeObserver().isAlive()) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                viewHeight = getHeight();
            }
        });
    }

    /**
     * Showing the flag gives the bubble 5dp right and top margins so the flag can sit at its
     * corner; hiding the flag leaves those margins in place.
     */
    public void setShowFlag(boolean show) {
        flagIv.setVisibility(show ? VISIBLE : GONE);
        //调整大小
        if (show) {
            LinearLayout.LayoutParams backgroundParams = (LinearLayout.LayoutParams) backgroundLayout.getLayoutParams();
            backgroundParams.rightMargin = DensityUtils.dp(5.0F);
            backgroundParams.topMargin = DensityUtils.dp(5.0F);
            backgroundLayout.setLayoutParams(backgroundParams);
        }
    }

    /**
     * For an unknown position, res stays 0 and the margins are reapplied unchanged, while
     * setBackgroundResource(0) removes the bubble's background.
     */
    public void setBackground(int position) {
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentTv.getLayoutParams();
        LinearLayout.LayoutParams okParams = (LinearLayout.LayoutParams) okBtn.getLayoutParams();
        LinearLayout.LayoutParams backgroundParams = (LinearLayout.LayoutParams) backgroundLayout.getLayoutParams();
        int res = 0;
        switch (position) {
            case POSITION_LEFT:
                res = R.mipmap.bg_first_left;
                contentParams.topMargin = DensityUtils.dp(10.0F);
                okParams.bottomMargin = DensityUtils.dp(20.0F);
                backgroundParams.gravity = Gravity.LEFT;
                break;
            case POSITION_MIDDLE:
                res = R.mipmap.bg_first_middle;
                contentParams.topMargin = DensityUtils.dp(10.0F);
                okParams.bottomMargin = DensityUtils.dp(20.0F);
                backgroundParams.gravity = Gravity.CENTER_HORIZONTAL;
                break;
            case POSITION_RIGHT:
                res = R.mipmap.bg_first_right;
                contentParams.topMargin = DensityUtils.dp(20.0F);
                okParams.bottomMargin = DensityUtils.dp(10.0F);
                backgroundParams.gravity = Gravity.RIGHT;
                break;
            default:
                break;
        }
        contentTv.setLayoutParams(contentParams);
        okBtn.setLayoutParams(okParams);
        backgroundLayout.setLayoutParams(backgroundParams);
        backgroundLayout.setBackgroundResource(res);
    }

    /**
     * Null or empty content keeps the text already shown.
     */
    public void setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            contentTv.setText(content);
        }
    }

    public void setShow(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Routes clicks to the OK button only, so taps elsewhere on the bubble do not reach the
     * listener.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        okBtn.setOnClickListener(l);
    }


    /**
     * Stays 0 until the first global layout, so getFirstAppViewHeight returns 0 if it is called
     * before the view is laid out.
     */
    private int viewHeight = 0;

    /**
     * 获取控件的高度
     */
    public int getFirstAppViewHeight() {
        return viewHeight;
    }
}
