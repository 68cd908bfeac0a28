/*
 * Builds a drop-down filter bar as a vertical layout: a tab row, a thin underline, and a content
 * frame stacking the caller's content view, a tinted mask and a container of popup panels. Each of
 * those covers the one before it. setMenuViews creates the tabs, mask and container, so it must
 * run before any tab click or closeMenu call. Clicks go through onTabClicked, which stores the
 * open tab as a tab-row child index in selectedIndex, shows the matching panel and restyles every
 * tab. closeMenu reverses this and resets selectedIndex to -1.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.social.R;

import java.util.List;

public class DropDownMenu extends LinearLayout {

    // 选中tab时的字体颜色
    private int selectedTextColor = 0xff890c85;
    // 未选中tab时默认黑色
    private int normalTextColor = 0xff111111;

    // 背景遮罩颜色，默认半透明
    private int maskColor = 0x88888888;

    // 当前哪个菜单被选中,默认没有, -1
    private int selectedIndex = -1;

    // tab字体大小，单位px
    private int tabTextSize = 13;

    // MenuItem中text icon的resourceId
    private int selectedIconRes,normalIconRes;

    // 顶部的tab栏
    private LinearLayout tabBar;

    // mask对应的FrameLayout，包含整个内容View，item的弹出View
    private FrameLayout contentFrame;

    // mask,用于加背景色
    private View maskView;
    /**
     * Holds one panel per tab, in tab order; it is the child of contentFrame drawn over the mask.
     */
    private FrameLayout popupContainer;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // init view
        setOrientation(VERTICAL);

        // get the attrs defined by user
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DropDownMenu);
        // Attributes are read by position in the DropDownMenu styleable array, so indices 0 to 8
        // must match that array's order. Each one falls back to the field's current value or the
        // literal given.
        int underlineColor = typedArray.getColor(0, 0xffcccccc);
        // dividerColor is declared further down, but field initializers run before this
        // constructor body, so the fallback here is 0xffcccccc.
        dividerColor = typedArray.getColor(1, dividerColor);
        selectedTextColor = typedArray.getColor(2, selectedTextColor);
        normalTextColor = typedArray.getColor(3, normalTextColor);
        int tabBackgroundColor = typedArray.getColor(4, 0xffffffff);
        maskColor = typedArray.getColor(5, maskColor);
        // The fallback of 13 is used as raw pixels, since getDimensionPixelSize returns its
        // default unchanged.
        tabTextSize = typedArray.getDimensionPixelSize(6, tabTextSize);
        selectedIconRes = typedArray.getResourceId(7, selectedIconRes);
        normalIconRes = typedArray.getResourceId(8, normalIconRes);
        typedArray.recycle();

        // tabMenuView
        tabBar = new LinearLayout(context);
        LinearLayout.LayoutParams tabBarLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(36));
        tabBar.setOrientation(HORIZONTAL);
        tabBar.setBackgroundColor(tabBackgroundColor);
        tabBar.setLayoutParams(tabBarLayoutParams);
        // Fixed indices 0, 1 and 2 keep the tab row first, the underline second and the content
        // frame last.
        addView(tabBar, 0);

        // underline
        View underLine = new View(getContext());
        LayoutParams underLineParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, dpToPx(1));
        underLine.setLayoutParams(underLineParams);
        underLine.setBackgroundColor(underlineColor);
        addView(underLine, 1);

        // 宿主
        contentFrame = new FrameLayout(context);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.MATCH_PARENT,
                                        FrameLayout.LayoutParams.MATCH_PARENT);
        contentFrame.setLayoutParams(containerParams);
        addView(contentFrame, 2);
    }

    /**
     * 初始化DropDownMenu
     *
     * @param tabTexts
     * @param popupViews
     * @param contentView
     */
    public void setMenuViews(@NonNull List<String> tabTexts, @NonNull List<View> popupViews, @NonNull View contentView) {
        // Each tab opens the panel at the same index, so both lists must be the same length. An
        // empty pair builds no tabs but still adds the content, mask and container.
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("params not match, tabTexts.size() should be equal popupViews.size()");
        }

        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts, i, normalIconRes);
        }
        // Content goes in at index 0 so the mask at 1 and the panel container at 2 draw over it.
        contentFrame.addView(contentView, 0);

        // init maskView
        maskView = new View(getContext());
        maskView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        maskView.setBackgroundColor(maskColor);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        contentFrame.addView(maskView, 1);
        maskView.setVisibility(GONE);

        // init popupMenuViews
        popupContainer = new FrameLayout(getContext());
        popupContainer.setVisibility(GONE);
        contentFrame.addView(popupContainer, 2);

        for (int i = 0; i < popupViews.size(); i++) {
            // Every panel is forced to full width and 220dp height. Panels start visible inside
            // the hidden container; the first tab click hides all but the clicked one.
            popupViews.get(i).setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(220)));
            popupContainer.addView(popupViews.get(i), i);
        }
    }

    /**
     * 添加tab
     *
     * @param tabTexts
     * @param position
     * @param iconRes
     */
    @SuppressWarnings("ResourceType")
    private void addTab(@NonNull List<String> tabTexts, final int position, int iconRes) {
        final TextView tab = new TextView(getContext());
        tab.setSingleLine();
        tab.setEllipsize(TextUtils.TruncateAt.END);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX ,tabTextSize);

        // Width 0 with weight 1 makes all tabs share the row equally, whatever their text length.
        LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        tab.setLayoutParams(params);

        // 字段颜色
        tab.setTextColor(normalTextColor);
        // iconRes comes from the normal-icon attribute, so the layout must supply it for
        // getDrawable to find a drawable.
        Drawable normalDrawable = getResources().getDrawable(iconRes);
        tab.setCompoundDrawablesWithIntrinsicBounds(null, null, normalDrawable, null);
        tab.setText(tabTexts.get(position));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClicked(tab);
            }
        });

        tabBar.addView(tab);
        // A divider follows every tab but the last, so tabs sit at even child indices of tabBar
        // and dividers at odd ones. Three tabs give five children, which is why the other methods
        // step by 2 and divide by 2.
        if (position < tabTexts.size() - 1) {
            View view = new View(getContext());
            // Half a dp goes through dpToPx's rounding: at density 2.0 it is 1.0 + 0.5 = 1.5,
            // truncated to 1 px.
            view.setLayoutParams(new LayoutParams(dpToPx(0.5f), LayoutParams.MATCH_PARENT));
            view.setBackgroundColor(dividerColor);
            tabBar.addView(view);
        }

    }
    private int dividerColor = 0xffcccccc;
    /**
     * set tab title
     *
     * @param title
     */
    public void setTabText(String title) {
        // selectedIndex is a tabBar child index, so it points straight at the open tab's view.
        // With no tab open the title is dropped.
        if (selectedIndex != -1) {
            ((TextView) tabBar.getChildAt(selectedIndex)).setText(title);
        }
    }
    /**
     * 设置clickable
     *
     * @param enabled
     * @param position
     */
    public void setTabsClickable(boolean enabled, int position) {
        // Stepping by 2 reaches only the tab views and skips the dividers.
        for (int i = 0; i < tabBar.getChildCount(); i=i+2) {
            tabBar.getChildAt(i).setClickable(enabled);
        }
    }
    /**
     * close menu
     */
    public void closeMenu() {
        ((TextView) tabBar.getChildAt(selectedIndex)).setTextColor(normalTextColor);
        ((TextView) tabBar.getChildAt(selectedIndex)).setCompoundDrawablesWithIntrinsicBounds(
                null, null, getResources().getDrawable(normalIconRes), null);
        // Panel container and mask are hidden together with their exit animations. selectedIndex
        // returns to -1 last, so isMenuOpen then reports closed.
        popupContainer.setVisibility(View.GONE);
        popupContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_out));
        maskView.setVisibility(View.GONE);
        maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_out));
        selectedIndex = -1;
    }

    /**
     * 判断菜单是否打开
     *
     * @return
     */
    public boolean isMenuOpen() {
        // The menu counts as open while a tab's child index is recorded; closeMenu, also reached
        // by clicking the open tab again, clears it.
        if (selectedIndex != -1) {
            return true;
        }else{
            return false;
        }
    }

    /**
     * 打开、关闭menu是事件入口
     *
     * @param v
     */
    private void onTabClicked(View v) {
        System.out.println(selectedIndex);
        // For tab child i the panel is popupContainer child i / 2. For example, the second tab is
        // child 2 and opens panel 1.
        for (int i = 0; i < tabBar.getChildCount(); i=i+2) {
            if (v == tabBar.getChildAt(i)) {
                if (selectedIndex == i) {
                    closeMenu();
                } else {
                    // The container and mask need showing, with entry animations, only when
                    // nothing was open. Switching tabs just changes which panel is visible.
                    if (selectedIndex == -1) {
                        // select 1st menu, show mask and animation
                        popupContainer.setVisibility(View.VISIBLE);
                        popupContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_in));

                        maskView.setVisibility(View.VISIBLE);
                        maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_in));

                        // popupContainer第i个View show
                        popupContainer.getChildAt(i/2).setVisibility(View.VISIBLE);
                    } else {
                        // 已经打开其他菜单
                        // popupContainer第i个View show
                        popupContainer.getChildAt(i/2).setVisibility(View.VISIBLE);
                    }

                    selectedIndex = i;
                    ((TextView) tabBar.getChildAt(i)).setTextColor(selectedTextColor);
                    ((TextView) tabBar.getChildAt(i)).setCompoundDrawablesWithIntrinsicBounds(
                            null, null, getResources().getDrawable(selectedIconRes), null);
                }
            } else {
                // tab字体颜色，未被选中item文字字体颜色
                ((TextView) tabBar.getChildAt(i)).setTextColor(normalTextColor);
                // Every other tab gets the normal colour and icon and its panel hidden, so only
                // the clicked tab's panel stays visible.
                Drawable normalDrawable = getResources().getDrawable(normalIconRes);
                ((TextView) tabBar.getChildAt(i)).setCompoundDrawablesWithIntrinsicBounds(null, null, normalDrawable, null);
                // item 内容view
                popupContainer.getChildAt(i/2).setVisibility(View.GONE);
            }
        }
    }

    /**
     * dp转换成px
     *
     * @param dpValue
     * @return
     */
    public int dpToPx(final float dpValue) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
        // example, 36dp at density 3.0 is 108.0 + 0.5 = 108.5, giving 108.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics()) + 0.5);
    }

}
