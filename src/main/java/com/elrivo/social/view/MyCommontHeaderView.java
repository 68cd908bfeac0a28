/*
 * Rating header that inflates and binds its layout, styles a transparent title bar, and sets up
 * three tabs. setData writes the three counts and hands the chat count and score to gradeView. It
 * also uses the score to animate the background of layoutComment. The animation steps through the
 * first colours of a fixed palette. When it ends, the solid colour is replaced by a two-stop
 * vertical gradient chosen for the score's band. One listener receives both back-button clicks and
 * tab selections.
 */
package com.elrivo.social.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.model.nested.NestedBean;

import java.util.Map;

/**
 * 我的评价头部布局
 */
public class MyCommontHeaderView extends FrameLayout implements View.OnClickListener {

    @BindView(R.id.layout_comment)
    LinearLayout layoutComment;

    @BindView(R.id.base_bar_layout)
    RelativeLayout baseBarLayout;

    @BindView(R.id.iv_goback)
    ImageView ivGoback;

    @BindView(R.id.base_bar_right)
    TextView baseBarRight;

    @BindView(R.id.base_bar_title)
    TextView baseBarTitle;

    @BindView(R.id.gradeView)
    NewCreditSesameView gradeView;

    @BindView(R.id.tab_mycomment)
    TabLayout tabMycomment;

    @BindView(R.id.tv_tab1)
    TextView tvTab1;

    @BindView(R.id.tv_tab2)
    TextView tvTab2;

    @BindView(R.id.tv_tab3)
    TextView tvTab3;

    @BindView(R.id.view_divider)
    View dividerView;

    //tab文字title集合
    private String[] tabTitles = {"好评", "一般", "争议"};

    private TextView[] tabViews;

    private Map<String, String> params;

    private Context context;
    private String userId;

    public MyCommontHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public MyCommontHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCommontHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    //背景色动画所用的颜色列表
    private int[] currentGradient;
    /**
     * Holds eleven colours in band order. computeGradient reads pairs from indices 0 to 10 and
     * copies a leading run of this array into currentGradient. Reordering or shortening it
     * therefore changes every band.
     */
    private final int[] gradientPalette = new int[]{
            0xFFFB3D58,
            0xFFFD5B79,
            0xFFFF80A6,
            0xFFFF8DCA,
            0xFFFF8DE6,
            0xFFEB84F8,
            0xFFCD76FF,
            0xFFA56BF8,
            0xFF8060E8,
            0xFF6C52CC,
            0xFF6047B1,
    };

    private void init(Context context) {
        this.context = context;
        // Attaching to this and then binding means every annotated field, including dividerView
        // and the bar views, is non-null from the next line on.
        View view = inflate(context, R.layout.header_my_comment_view, this);
        ButterKnife.bind(this, view);
        userId = App.getInstance().getUid();

        dividerView.setVisibility(GONE);

        ivGoback.setOnClickListener(this);
        baseBarLayout.setBackgroundResource(R.color.no_color);

        ivGoback.setImageResource(R.mipmap.goback);
        baseBarTitle.setText("我的评价");
        baseBarTitle.setTextColor(Color.WHITE);

        // Index i matches tab position i. The array is built after binding so it holds no nulls.
        tabViews = new TextView[]{tvTab1, tvTab2, tvTab3};

        setupTabs();
    }


    public void animateBackground(int num) {
        //刷新背景色动画
        final int[] endColors = computeGradient(num);
        // computeGradient must run first. It assigns currentGradient, which is null before its
        // first call. The animator then steps through those colours by calling setBackgroundColor
        // on layoutComment via its backgroundColor property.
        ObjectAnimator animator = ObjectAnimator.ofInt(layoutComment, "backgroundColor", currentGradient);
        animator.setDuration(3000);
        // ArgbEvaluator blends each colour channel separately. Interpolating the raw ints would
        // pass through unrelated colours.
        animator.setEvaluator(new ArgbEvaluator());
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                //使用渐变色
                GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, endColors);
                // After three seconds the solid colour is swapped for a top-to-bottom gradient of
                // endColors. endColors is final so this anonymous listener can capture it.
                layoutComment.setBackground(drawable);
            }
        });
        animator.start();
    }

    //计算渐变色(传入分值,利用调色板进行渐变)
    public int[] computeGradient(int num) {
        // Maps the score to a band ten points wide and returns two palette colours as gradient
        // stops. As a side effect it sets currentGradient for the animation. Example: num 65 falls
        // in 60..69, so pal is palette[6] then palette[7], index is 8, and the animation plays
        // palette[0] through palette[7].
        int[] pal = new int[2];
        int index = 0;
        if (num < 50) {
            // Negative scores land in this band too, giving index 2.
            if (num < 10) {
                pal[0] = gradientPalette[1];
                pal[1] = gradientPalette[0];
                index = 2;
            } else if (10 <= num && num < 20) {
                pal[0] = gradientPalette[2];
                pal[1] = gradientPalette[1];
                index = 3;
            } else if (20 <= num && num < 30) {
                pal[0] = gradientPalette[3];
                pal[1] = gradientPalette[2];
                index = 4;
            } else if (30 <= num && num < 40) {
                pal[0] = gradientPalette[4];
                pal[1] = gradientPalette[3];
                index = 5;
            } else if (40 <= num && num < 50) {
                pal[0] = gradientPalette[5];
                pal[1] = gradientPalette[4];
                index = 6;
            }
        } else {
            // Below 50 the first stop has the higher palette index; from 50 on it has the lower
            // one. The gradient's direction along the palette therefore flips at 50.
            if (50 <= num && num < 60) {
                pal[0] = gradientPalette[5];
                pal[1] = gradientPalette[6];
                index = 7;
            } else if (60 <= num && num < 70) {
                pal[0] = gradientPalette[6];
                pal[1] = gradientPalette[7];
                index = 8;
            } else if (70 <= num && num < 80) {
                pal[0] = gradientPalette[7];
                pal[1] = gradientPalette[8];
                index = 9;
            } else if (80 <= num && num < 90) {
                pal[0] = gradientPalette[8];
                pal[1] = gradientPalette[9];
                index = 10;
            } else if (90 <= num) {
                pal[0] = gradientPalette[9];
                pal[1] = gradientPalette[10];
                index = 11;
            }
        }

        // Every num matches a band: values below 10 use the lowest band and values of 90 or more
        // use the highest, so currentGradient is never empty.
        currentGradient = new int[index];
        for (int i = 0; i < index; i++) {
            currentGradient[i] = gradientPalette[i];
        }
        return pal;
    }


    private void setupTabs() {
        tabMycomment.setSelectColor(R.color.orange);
        tabMycomment.setData(tabTitles);
        tabMycomment.setTabSelectListener(new TabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                updateTabColors(position);
            }
        });
        // This runs during construction, before the listener can be set, so the initial selection
        // of tab 0 is not reported.
        updateTabColors(0);
    }

    private void updateTabColors(int selectedPosition) {
        for (int i = 0; i < tabViews.length; i++) {
            int colorRes = (i == selectedPosition) ? R.color.orange : R.color.White;
            tabViews[i].setTextColor(ContextCompat.getColor(context, colorRes));
        }
        if (listener != null) {
            listener.onTabSelected(selectedPosition);
        }
    }

    /**
     * 设置评价数量与分值
     */
    public void setData(NestedBean data) {
        // A null bean or item3 leaves the counts, gradeView and background untouched, and starts
        // no animation.
        if (data == null || data.getItem3() == null) return;

        tvTab1.setText(data.getItem3().getGoodNum() + "");
        tvTab2.setText(data.getItem3().getNormalNum() + "");
        tvTab3.setText(data.getItem3().getDisputeNum() + "");

        int chatNum = data.getItem3().getChatNum();
        int sesameValue = data.getItem3().getSesameValue();
        // The same score drives both gradeView and the background, so each setData call starts a
        // new three-second animation from the first palette colour.
        gradeView.setChatNum(chatNum);
        gradeView.setSesameValues(sesameValue);

        //刷新顶部背景色
        animateBackground(sesameValue);
    }


    @Override
    public void onClick(View v) {
        // Only ivGoback registers this click handler. A back click is dropped if no listener has
        // been set.
        switch (v.getId()) {
            case R.id.iv_goback:
                if (listener != null) {
                    listener.onGoBackClick();
                }
                break;
        }
    }


    private OnMyCommentHeaderViewListener listener;

    public void setOnMyCommentHeaderViewListener(OnMyCommentHeaderViewListener listener) {
        this.listener = listener;
    }

    public interface OnMyCommentHeaderViewListener {
        void onGoBackClick();

        void onTabSelected(int tab);
    }
}
