/*
 * Header view with three count labels sitting over a TabLayout that shows the same three titles.
 * It inflates its layout into itself, binds its views with Butter Knife, then wires up the tabs.
 * When a tab is selected, the chosen label turns orange, the others turn white, and the position
 * is passed to an optional listener. setData fills in the good, normal and dispute counts.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.R;
import com.elrivo.social.model.nested.NestedBean;

/**
 * 自定义头部布局
 */
public class MyCommentTabView extends FrameLayout {

    @BindView(R.id.layout_tab)
    LinearLayout rootLayout;

    @BindView(R.id.tab_mycomment)
    TabLayout tabMycomment;

    @BindView(R.id.tv_tab1)
    TextView tvTab1;

    @BindView(R.id.tv_tab2)
    TextView tvTab2;

    @BindView(R.id.tv_tab3)
    TextView tvTab3;

    //tab文字title集合
    private String[] tabTitles = {"好评", "一般", "争议"};

    private TextView[] tabViews;

    private Context context;

    public MyCommentTabView(@NonNull Context context) {
        this(context, null);
    }

    public MyCommentTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCommentTabView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Passing this as the root attaches the layout to this FrameLayout. Binding has to come
        // after inflating so the annotated fields resolve.
        View view = inflate(context, R.layout.header_my_comment_tab_view, this);
        ButterKnife.bind(this, view);

        // Index i here matches the tab position i reported by the TabLayout. The array must be
        // built after binding, because the fields are null before that.
        tabViews = new TextView[]{tvTab1, tvTab2, tvTab3};

        setupTabs();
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
        // This runs inside the constructor, before any listener can be set, so selecting tab 0
        // here fires no callback.
        updateTabColors(0);
    }

    private void updateTabColors(int selectedPosition) {
        for (int i = 0; i < tabViews.length; i++) {
            // A position outside 0..2 leaves all three labels white. The resource id goes through
            // ContextCompat.getColor because setTextColor expects a colour value, not an id.
            int colorRes = (i == selectedPosition) ? R.color.orange : R.color.White;
            tabViews[i].setTextColor(ContextCompat.getColor(context, colorRes));
        }
        if (tabListener != null) {
            tabListener.onTabSelected(selectedPosition);
        }
    }


    /**
     * 设置各个tab的评价数量
     */
    public void setData(NestedBean data) {
        // If the bean or its item3 is null, the previous counts stay on screen.
        if (data == null || data.getItem3() == null) return;

        // Appending an empty string makes the count text, so setText cannot read a number as a
        // string resource id.
        tvTab1.setText(data.getItem3().getGoodNum() + "");
        tvTab2.setText(data.getItem3().getNormalNum() + "");
        tvTab3.setText(data.getItem3().getDisputeNum() + "");
    }

    private OnMyCommentTabViewListener tabListener;

    public void setOnMyCommentTabViewListener(OnMyCommentTabViewListener listener) {
        this.tabListener = listener;
    }

    public interface OnMyCommentTabViewListener {
        void onTabSelected(int position);
    }

//-------------------------------------额外接口-------------------------------------

    /**
     * 设置大布局背景色
     */
    public void setRootLayoutColor(int color) {
        // Takes a packed ARGB colour value, not a colour resource id.
        rootLayout.setBackgroundColor(color);
    }
}
