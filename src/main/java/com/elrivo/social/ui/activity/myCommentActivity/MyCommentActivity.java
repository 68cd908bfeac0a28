/*
 * Shows the user's review summary and review lists in three categories. initData fetches the
 * counts, fills the value tabs and score view, and animates the header background from the
 * good-review rate. initView builds two mirrored tab rows over a ViewPager of three
 * CommentFragment pages. Selecting a tab sets commentType to the tab's index and reloads page 1
 * through loadComments, which hands each response to the fragment the pager is showing. The
 * fragment list, the tab order and the commentType index must therefore stay aligned. The app
 * bar's height is captured after its first layout and feeds getContentHeight.
 */
package com.elrivo.social.ui.activity.myCommentActivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elrivo.social.R;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.base.BaseActivity;
import com.elrivo.social.model.CountStats;
import com.elrivo.social.model.OrderListRequest;
import com.elrivo.social.model.OrderRecord;
import com.elrivo.social.utils.DensityUtils;
import com.elrivo.social.view.NewCreditSesameView;

import java.util.ArrayList;
import java.util.List;

public class MyCommentActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.space_view)
    View spaceView;
    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.title_bar)
    View baseBarLayout;
    @BindView(R.id.gradeView)
    NewCreditSesameView gradeView;
    @BindView(R.id.view_divider)
    View dividerView;
    //主界面
    @BindView(R.id.layout_comment)
    AppBarLayout layoutComment;

    @BindView(R.id.tab_mycomment)
    TabLayout tabMycomment;
    @BindView(R.id.tab_mycomment_value)
    TabLayout tabMycommentValue;

    @BindView(R.id.vp_comment)
    ViewPager vpComment;

    @BindView(R.id.base_bar_title)
    TextView baseBarTitle;
    @BindView(R.id.base_bar_right)
    TextView baseBarRight;

    /**
     * Order matters: index 0, 1 and 2 here match the fragment list and become the commentType sent
     * to the server.
     */
    private String[] tabTitles = new String[]{"好评", "一般", "争议"};



    private TabLayout.Tab goodCountTab;
    private TabLayout.Tab normalCountTab;
    private TabLayout.Tab disputeCountTab;

    /**
     * Packed ARGB ints. updateBackground animates through a leading run of these and picks two
     * neighbouring entries for the final gradient.
     */
    private final int[] gradientColors = {-311976, -173191,
            -32602, -29238, -29210,
            -1342216, -3311873, -5936136,
            -8363800, -9678132, -10467407};

    /**
     * Rebuilt on every updateBackground call as a copy of the first colorSize entries of
     * gradientColors.
     */
    private int[] currentColors; //the colors in gradient currently

    private List<Fragment> fragments;
    private CommentPagerAdapter pagerAdapter;

    /**
     * Holds the selected tab index as a string, "0" to "2". loadComments reads it both when it
     * builds the request and when it checks whether a response is still current.
     */
    private String commentType = "0"; //调用评价接口需要用到的评价类型
    /**
     * Stays 0 until the app bar's first global layout has run.
     */
    private int layoutHeight = 0;
    private int contentHeight = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_comment;
    }

    @Override
    public View getStatusBarView() {
        return spaceView;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void initView() {
        dividerView.setVisibility(View.GONE);
        ivGoback.setOnClickListener(this);
        baseBarLayout.setBackgroundResource(R.color.no_color);
        ivGoback.setImageResource(R.mipmap.goback);
        baseBarTitle.setText("我的评价");
        baseBarTitle.setTextColor(Color.WHITE);
        // Registered before the first layout pass so the listener sees the app bar's measured
        // height.
        observeLayoutHeight();

        initTabs();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                this.finish();
                break;
            default:
                break;
        }
    }

    private void observeLayoutHeight() {
        layoutComment.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener on its first call records the height once. Later changes
                // to the app bar's size are not picked up.
                layoutComment.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                layoutHeight = layoutComment.getHeight();
            }
        });
    }

    private void initTabs() {
        tabMycomment.addTab(tabMycomment.newTab().setText(tabTitles[0])); // 添加tab选项卡
        tabMycomment.addTab(tabMycomment.newTab().setText(tabTitles[1]));
        tabMycomment.addTab(tabMycomment.newTab().setText(tabTitles[2]));

        // Kept in fields so initData can write the three counts into them once the server answers.
        goodCountTab = tabMycommentValue.newTab();
        normalCountTab = tabMycommentValue.newTab();
        disputeCountTab = tabMycommentValue.newTab();
        tabMycommentValue.addTab(goodCountTab);
        tabMycommentValue.addTab(normalCountTab);
        tabMycommentValue.addTab(disputeCountTab);

        // Order good, normal, dispute must match tabTitles. loadComments casts
        // fragments.get(currentItem) to CommentFragment, so every page here must be one.
        fragments = new ArrayList<>();
        CommentFragment good = new CommentFragment();
        Bundle goodArgs = new Bundle();//添加参数
        // Each page learns its category from the "comment" argument.
        goodArgs.putString("comment", "good");
        good.setArguments(goodArgs);

        CommentFragment normal = new CommentFragment();
        Bundle normalArgs = new Bundle();//添加参数
        normalArgs.putString("comment", "normal");
        normal.setArguments(normalArgs);

        CommentFragment dispute = new CommentFragment();
        Bundle disputeArgs = new Bundle();//添加参数
        disputeArgs.putString("comment", "dispute");
        dispute.setArguments(disputeArgs);

        fragments.add(good);
        fragments.add(normal);
        fragments.add(dispute);
        pagerAdapter = new CommentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        vpComment.setAdapter(pagerAdapter);
        vpComment.setCurrentItem(0);
        vpComment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Links the pager and this tab row, so swiping to a page also selects its tab and runs the
        // listener below, which reloads data.
        tabMycomment.setupWithViewPager(vpComment);

        tabMycomment.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Mirrors the selection into the value row. Selecting a tab that is already
                // selected only reports a reselect, and both reselect handlers do nothing, so the
                // two rows do not keep calling each other.
                tabMycommentValue.getTabAt(tab.getPosition()).select();
                vpComment.setCurrentItem(tabMycomment.getSelectedTabPosition());

                // For example, the third tab gives "2". This is set before loadComments because
                // that method reads commentType.
                commentType = "" + tabMycomment.getSelectedTabPosition();
                loadComments("1");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        tabMycommentValue.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Does not load data itself. Selecting the main tab runs that row's listener,
                // which sets commentType and calls loadComments.
                tabMycomment.getTabAt(tab.getPosition()).select();
                vpComment.setCurrentItem(tabMycommentValue.getSelectedTabPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
    }

    /**
     * 根据内容高度调整ViewPager高度，0为自适应
     */
    public void setPagerHeight(int totalCount) {
        // The cast requires the ViewPager's parent to be a CoordinatorLayout. Any other parent
        // throws ClassCastException here.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) vpComment.getLayoutParams();

        // For example, 0 becomes WRAP_CONTENT, while 1200 sets a fixed height of 1200 pixels.
        layoutParams.height = totalCount == 0 ? CoordinatorLayout.LayoutParams.WRAP_CONTENT : totalCount;
        // Each of the four margins is 15 dp, converted to pixels for the current screen density.
        layoutParams.topMargin = DensityUtils.dp2px(15f);
        layoutParams.leftMargin = DensityUtils.dp2px(15f);
        layoutParams.rightMargin = DensityUtils.dp2px(15f);
        layoutParams.bottomMargin = DensityUtils.dp2px(15f);
        vpComment.setLayoutParams(layoutParams);



    }

    @Override
    protected void onResume() {
        super.onResume();


        // Reloads page 1 of the current commentType on every resume, the first start included.
        // Posted, so the pager has made its pages before the answer is handed to the current one.
        vpComment.post(new Runnable() {
            @Override
            public void run() {
                loadComments("1");
            }
        });
    }


    /**
     * 获取界面上的数据
     */
    @Override
    public void initData() {
        ApiClient.getInstance().fetchReviewCounts(new BaseObserver<BaseResponse<CountStats>>() {
            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {

            }

            @Override
            protected void onSuccess(BaseResponse<CountStats> response) {
                // Without a successful response carrying data, the tabs, score view and background
                // are left as they were.
                if (response.isSuccessWithData()) {


                    // Concatenating with "" turns each count into a string, so setText receives
                    // text and not a resource id.
                    goodCountTab.setText("" + response.getData().getHpNum());
                    normalCountTab.setText("" + response.getData().getZpNum());
                    disputeCountTab.setText("" + response.getData().getCpNum());

                    // Integer.valueOf throws NumberFormatException if the total is not a
                    // whole-number string.
                    int count = Integer.valueOf(response.getData().getNum());
                    // The rate is parsed as a double and truncated. For example, "87.9" becomes
                    // 87, which updateBackground places in the 80 to 89 band.
                    int value = Double.valueOf(response.getData().getHpRate()).intValue();

                    gradeView.setChatNum(count);
                    gradeView.setSesameValues(value);
                    updateBackground(value);

                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException exception) {

            }
        });

    }

    /**
     * 构造一个gradient drawable实例用于更新layout background
     */
    public void updateBackground(int value) {

        int colorSize = 2;
        final int[] gradient = new int[2];

        // Picks a band of ten per step. Below 50 the gradient runs from the higher index to the
        // lower; from 50 up it runs from the lower to the higher. For example, 45 gives colorSize
        // 6 and gradient [5],[4], while 55 gives colorSize 7 and gradient [5],[6]. Negative values
        // reach the inner else and get colorSize 0.
        if (value < 50) {
            if (0 <= value && value < 10) {
                colorSize = 2;
                gradient[0] = gradientColors[1];
                gradient[1] = gradientColors[0];
            } else if (10 <= value && value < 20) {
                colorSize = 3;
                gradient[0] = gradientColors[2];
                gradient[1] = gradientColors[1];
            } else if (20 <= value && value < 30) {
                colorSize = 4;
                gradient[0] = gradientColors[3];
                gradient[1] = gradientColors[2];
            } else if (30 <= value && value < 40) {
                colorSize = 5;
                gradient[0] = gradientColors[4];
                gradient[1] = gradientColors[3];
            } else if (40 <= value && value < 50) {
                colorSize = 6;
                gradient[0] = gradientColors[5];
                gradient[1] = gradientColors[4];
            } else {
                colorSize = 0;
            }

        } else if (50 <= value && value < 60) {
            colorSize = 7;
            gradient[0] = gradientColors[5];
            gradient[1] = gradientColors[6];
        } else if (60 <= value && value < 70) {
            colorSize = 8;
            gradient[0] = gradientColors[6];
            gradient[1] = gradientColors[7];
        } else if (70 <= value && value < 80) {
            colorSize = 9;
            gradient[0] = gradientColors[7];
            gradient[1] = gradientColors[8];
        } else if (80 <= value && value < 90) {
            colorSize = 10;
            gradient[0] = gradientColors[8];
            gradient[1] = gradientColors[9];
        } else if (90 <= value) {
            colorSize = 11;
            gradient[0] = gradientColors[9];
            gradient[1] = gradientColors[10];
        } else {
            colorSize = 0;
        }

        // The animation always starts at gradientColors[0] and walks up to index colorSize-1. A
        // higher rate therefore sweeps through more colours before settling.
        currentColors = new int[colorSize];
        for (int i = 0; i < colorSize; i++) {
            currentColors[i] = gradientColors[i];
        }
        // Animates the view's backgroundColor property through each value in currentColors over 3
        // seconds.
        ObjectAnimator animator = ObjectAnimator.ofInt(layoutComment, "backgroundColor", currentColors);
        animator.setDuration(3000);
        // ArgbEvaluator blends alpha, red, green and blue separately. Plain int interpolation
        // would mix the channels and show wrong colours between the steps.
        animator.setEvaluator(new ArgbEvaluator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Once the sweep finishes, the flat colour is replaced with a two-stop
                // top-to-bottom gradient built from the pair chosen above.
                GradientDrawable layoutBgDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradient);
                layoutComment.setBackground(layoutBgDrawable);

            }
        });
        animator.start();

    }

    /**
     * Requests pages of 20 for the current commentType. A response is dropped if the type has
     * changed since the request; otherwise it goes to whichever fragment the pager is showing.
     */
    public void loadComments(String pageNo) {
        // Snapshot of the type at request time, compared against commentType when the answer
        // arrives.
        final String requestType = commentType;
        // Asks for the given page with a page size of "20".
        OrderListRequest request = new OrderListRequest(commentType, pageNo, "20");
        ApiClient.getInstance().fetchMyReviews(request, new BaseObserver<BaseResponse<List<OrderRecord>>>() {
            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {

            }

            @Override
            protected void onSuccess(BaseResponse<List<OrderRecord>> response) {
                // For example, a request made under "0" that returns after the user switched to
                // "1" is ignored, so an old category never fills the new page.
                if (!requestType.equals(commentType)) {
                    return;
                }
                ((CommentFragment) fragments.get(vpComment.getCurrentItem())).onDataLoaded(response);
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException exception) {

            }
        });

    }

    public int getContentHeight() {
        /** 屏幕高度减去头部布局高度*/
        contentHeight = DensityUtils.getScreenHeight(this) - layoutHeight;
        return contentHeight;
    }
}
