/*
 * Custom action bar that inflates the actionbar layout into itself. It exposes a left image, two
 * right images, a right text and a center ViewStub that is filled with either a title or a custom
 * layout. Clicks on the four fixed controls all go through one onClick, which picks an
 * OnActionbarClickListener method by view id. The inflated flag is set by the stub's inflate
 * listener, so setTitle and setCenterLayout inflate the stub only on first use. setTitleColor and
 * the title part of setBarColor take effect only after setTitle has located the title view.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivo.social.R;
import com.elrivo.social.utils.DensityUtil;
import com.elrivo.social.utils.DrawableUtil;

/**
 * ActionBar
 */

public class Actionbar extends FrameLayout implements View.OnClickListener {

    private FrameLayout rootLayout;
    private View rootView;
    private ImageView leftImg;
    private ImageView rightImg;
    private ImageView rightImg2;
    private ViewStub centerStub;
    private TextView rightText;
    private Context context;
    private TextView titleView;
    /** 中间的ViewStub是否已加载 */
    boolean inflated;

    private OnActionbarClickListener listener;

    public Actionbar(Context context) {
        this(context,null,0);
    }

    public Actionbar(Context context,@Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public Actionbar(Context context,@Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();

    }

    private void initViews() {
        // Inflated with no parent, so the layout root's own params are dropped; addView below
        // supplies MATCH_PARENT width and WRAP_CONTENT height instead.
        rootView = LayoutInflater.from(context).inflate(R.layout.actionbar, null);
        rootLayout = (FrameLayout) rootView.findViewById(R.id.flayout_root);
        leftImg = (ImageView) rootView.findViewById(R.id.actionbar_left_img);
        centerStub = (ViewStub) rootView.findViewById(R.id.actionbar_mid);
        rightText = (TextView) rootView.findViewById(R.id.actionbar_right_text);

        rightImg = (ImageView) rootView.findViewById(R.id.actionbar_right_img);
        rightImg2 = (ImageView) rootView.findViewById(R.id.actionbar_right_img2);
        addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        leftImg.setOnClickListener(this);
        rightText.setOnClickListener(this);
        rightImg.setOnClickListener(this);
        rightImg2.setOnClickListener(this);
        // A ViewStub can inflate only once, and inflate() calls this listener straight away, so
        // the flag lets later setTitle or setCenterLayout calls skip a second inflate.
        centerStub.setOnInflateListener((stub, inflatedView) -> inflated = inflatedView != null);
    }

    /** 获取控件*/
    public View findChildView(int viewId) {
        return rootView.findViewById(viewId);
    }

    /** 左控制按钮*/
    public void setLeftImg(int imgId) {
        leftImg.setImageResource(imgId);
    }
    public void loadLeftImg(Context context, int imgId) {
        DrawableUtil.loadImage(context, leftImg, imgId);
    }


    /** 标题 */
    public void setTitle(String title) {
        if(!inflated) {
            centerStub.inflate();
        }
        // The title view is looked up again on each call. It exists only if the inflated center
        // layout contains viewstub_actionbar_title, so with a custom center layout the text is
        // skipped.
        titleView = (TextView) rootView.findViewById(R.id.viewstub_actionbar_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /** 标题文字配色*/
    public void setTitleColor(int colorRes) {
        // Does nothing until setTitle has found titleView.
        if (titleView != null) {
            titleView.setTextColor(ContextCompat.getColor(context, colorRes));
        }
    }

    /** 中间部分自定义*/
    public void setCenterLayout(int layoutRes) {
        // The layout resource only matters before the first inflate; once the stub is inflated, a
        // new resource is stored but never shown.
        centerStub.setLayoutResource(layoutRes);
        if(!inflated) {
            centerStub.inflate();
        }
    }

    /** 右边的控制按钮*/
    public void setRightImg(int imgId) {
        rightImg.setVisibility(VISIBLE);
        rightImg.setImageResource(imgId);
    }
    /**
     * Unlike setRightImg, the load variants leave the view's visibility as it is.
     */
    public void loadRightImg(Context context, int imgId) {
        DrawableUtil.loadImage(context, rightImg, imgId);
    }
    public void setRightImg2(int imgId) {
        rightImg2.setVisibility(VISIBLE);
        rightImg2.setImageResource(imgId);
    }
    public void loadRightImg2(Context context, int imgId) {
        DrawableUtil.loadImage(context, rightImg2, imgId);
    }

    /** 右边的文字*/
    public void setRightTitle(String rightTitle) {
        rightText.setVisibility(VISIBLE);
        rightText.setText(rightTitle);
    }

    public void setRightTextSize(int size) {
        rightText.setVisibility(VISIBLE);
        // size is taken in pixels and converted to sp, because the one-argument setTextSize reads
        // its value as sp.
        rightText.setTextSize(DensityUtil.px2sp(context, size));
    }

    public void setRightTitleColor(int colorRes) {
        rightText.setVisibility(VISIBLE);
        rightText.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    /** 背景*/
    public void setBackground(int drawableRes) {
        // The same drawable is set on this view, the inflated root and the inner root layout, so
        // no layer shows a different background.
        this.setBackgroundResource(drawableRes);
        rootView.setBackgroundResource(drawableRes);
        rootLayout.setBackgroundResource(drawableRes);
    }

    /** 根布局*/
    public FrameLayout getRootLayout() {
        return rootLayout;
    }

    public ImageView getRightImg() {
        return rightImg;
    }

    public ImageView getRightImg2() {
        return rightImg2;
    }

    public ImageView getLeftImg() {
        return leftImg;
    }
    @Override
    public void onClick(View v) {
        // Without a listener all clicks are ignored.
        if(listener == null) return;
        switch (v.getId()) {
            case R.id.actionbar_left_img:
                listener.onLeftImgClick();
                break;
            case R.id.actionbar_right_img:
                listener.onRightImgClick();
                break;
            case R.id.actionbar_right_text:
                listener.onRightTextClick();
                break;
            case R.id.actionbar_right_img2:
                listener.onRightImg2Click();
                break;
            default:
                break;
        }
    }

    /**
     * One callback for each of the four clickable controls, chosen in onClick by the clicked
     * view's id.
     */
    public interface OnActionbarClickListener {
        /** 右边的文字 */
        public void onRightTextClick();

        public void onRightImg2Click();

        /** 右边第一个按钮 */
        public void onRightImgClick();

        /** 左边按钮 */
        public void onLeftImgClick();
    }

    public void setListener(OnActionbarClickListener listener) {
        this.listener = listener;
    }

    /** 获取控件（含自定义中间布局里的）*/
    public View findView(int viewId) {
        // Searches from the inflated root, so once the stub is inflated it also finds views inside
        // a custom center layout.
        return findChildView(viewId);
    }

    /** 背景颜色 */
    public void setBackgroundColorRes(Context context, int colorRes) {
        int color = ContextCompat.getColor(context, colorRes);
        // The color goes on this view and the inner root layout, but not on rootView as
        // setBackground does.
        this.setBackgroundColor(color);
        rootLayout.setBackgroundColor(color);
    }

    public void setBarBackground(Context context, int colorRes) {
        setBackgroundColorRes(context, colorRes);
    }

    /** 按钮和标题的颜色 */
    public void setBarColor(Context context, int colorRes) {
        int color = ContextCompat.getColor(context, colorRes);
        // A color filter tints each image with the color; the title is colored only if setTitle
        // has already run.
        leftImg.setColorFilter(color);
        rightImg.setColorFilter(color);
        rightImg2.setColorFilter(color);
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    /** 状态栏颜色 (API 21+) */
    public void setStatusBarColor(android.app.Activity activity, int colorRes) {
        // Window.setStatusBarColor exists from API 21, so on older versions this call does
        // nothing.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    public void setStatusBarColorRes(android.app.Activity activity, int colorRes) {
        setStatusBarColor(activity, colorRes);
    }

}
