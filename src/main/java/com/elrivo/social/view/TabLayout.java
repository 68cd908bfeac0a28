/*
 * Builds a horizontal row of TextViews from a title array and tracks one selected index. setData
 * rebuilds the tabs, and each tab click goes through setTabSelect. Both paths end in updateTabs,
 * which recolours every tab and invalidates, so dispatchDraw repaints the indicator under the
 * selected tab.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.social.R;

/**
 * Row of equal-width text tabs with a line under the selected one. Tapping a tab, or selecting
 * it with setTabSelect, reports its index to the listener.
 */
public class TabLayout extends LinearLayout {

    /**
     * Starts empty so updateTabs and dispatchDraw do nothing before setData.
     */
    private TextView[] tabViews = new TextView[0];
    private int currentIndex = 0;
    /**
     * These hold colour resource ids, not colour values; they are resolved with ContextCompat at
     * each use, so the setters must also receive resource ids.
     */
    private int selectColor = R.color.color_6148b2;
    private int unSelectColor = R.color.color_333333;
    private Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTabSelectListener listener;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    public void setData(String[] titles) {
        removeAllViews();
        tabViews = new TextView[titles.length];
        for (int i = 0; i < titles.length; i++) {
            // Copied into a final local so each listener keeps its own tab's index.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabSelect(index);
                }
            });
            // Width 0 with weight 1 splits the row equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabViews[i] = tab;
        }
        // Keeps the previous selection if the new titles still reach it, otherwise falls back to
        // 0. With no titles, dispatchDraw's empty check stops it from indexing the array.
        if (currentIndex >= titles.length) {
            currentIndex = 0;
        }
        updateTabs();
    }

    public void setTabSelect(int index) {
        // Out-of-range indices are ignored silently; an in-range index notifies the listener even
        // if it is already selected.
        if (index < 0 || index >= tabViews.length) {
            return;
        }
        currentIndex = index;
        updateTabs();
        if (listener != null) {
            listener.onTabSelect(index);
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * @param colorResId 选中颜色的资源id
     */
    public void setSelectColor(int colorResId) {
        selectColor = colorResId;
        updateTabs();
    }

    public void setUnSelectColor(int colorResId) {
        unSelectColor = colorResId;
        updateTabs();
    }

    public void setTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void updateTabs() {
        for (int i = 0; i < tabViews.length; i++) {
            int color = i == currentIndex ? selectColor : unSelectColor;
            tabViews[i].setTextColor(ContextCompat.getColor(getContext(), color));
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (tabViews.length == 0) {
            return;
        }
        // The indicator covers the middle half of the selected tab: a 200 px tab at left 400 gets
        // inset 50, so the bar runs from 450 to 550, 2 dp high at the bottom edge.
        View tab = tabViews[currentIndex];
        float height = 2 * getResources().getDisplayMetrics().density;
        float inset = tab.getWidth() / 4f;
        indicatorPaint.setColor(ContextCompat.getColor(getContext(), selectColor));
        canvas.drawRect(tab.getLeft() + inset, getHeight() - height, tab.getRight() - inset, getHeight(), indicatorPaint);
    }

    public interface OnTabSelectListener {
        void onTabSelect(int position);
    }
}
