/*
 * Lays out child views left to right and wraps to a new line when the next one would pass the
 * right padding, with the same spacing between items and between lines. It tracks one checked
 * index. Options are either the TextView children inflated from XML, picked up in onFinishInflate,
 * or views built by setChildValues, which replaces all children; both register the group as click
 * listener. A click sets the index from the child's position, marks only that child selected and
 * checked, and notifies the listener. setCheckedIndex does the same without notifying.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import com.elrivo.social.R;
import com.elrivo.social.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice group whose options wrap onto as many lines as they need. Options come from
 * setChildValues, or are the text views declared inside it in the layout; a tap checks one and
 * unchecks the rest.
 */
public class MultiLineRadioGroup extends ViewGroup implements View.OnClickListener {

    /**
     * Text of each option, in child order; entry i matches child i only while every child is a
     * TextView.
     */
    private List<String> childValues = new ArrayList<>();
    /**
     * -1 means nothing is checked.
     */
    private int checkedIndex = -1;
    /**
     * Gap in px both between items on a line and between lines.
     */
    private int spacing;
    private OnCheckChangedListener listener;

    public MultiLineRadioGroup(Context context) {
        this(context, null);
    }

    public MultiLineRadioGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        spacing = DensityUtils.dpToPx(8);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only TextView children become options; other children are still laid out but get no
        // click handling from the group.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                childValues.add(((TextView) child).getText().toString());
                child.setOnClickListener(this);
            }
        }
    }

    public void setChildValues(List<String> values) {
        // Drops children added from the layout or by an earlier call and resets the checked index,
        // so the new options start unchecked.
        removeAllViews();
        // Copied, so later changes to the caller's list do not change the options.
        childValues = new ArrayList<>(values);
        checkedIndex = -1;
        for (String value : childValues) {
            TextView option = new TextView(getContext());
            option.setText(value);
            option.setGravity(Gravity.CENTER);
            option.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            option.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
            option.setBackgroundResource(R.drawable.btn_topic);
            option.setPadding(DensityUtils.dpToPx(10), DensityUtils.dpToPx(4), DensityUtils.dpToPx(10), DensityUtils.dpToPx(4));
            option.setOnClickListener(this);
            addView(option, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public List<String> getChildValues() {
        return childValues;
    }

    /**
     * Checks the option at index without telling the listener; an index out of range is ignored.
     */
    public void setCheckedIndex(int index) {
        if (index >= 0 && index < getChildCount()) {
            checkedIndex = index;
            updateChecked();
        }
    }

    /**
     * @return 选中项的值，未选中时为空列表
     */
    public List<String> getCheckedValues() {
        List<String> checkedValues = new ArrayList<>();
        // The bounds check makes an index with no matching value yield an empty list instead of
        // throwing.
        if (checkedIndex >= 0 && checkedIndex < childValues.size()) {
            checkedValues.add(childValues.get(checkedIndex));
        }
        return checkedValues;
    }

    public void setOnCheckChangedListener(OnCheckChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The index is the child's position among all children, including gone ones.
        checkedIndex = indexOfChild(v);
        updateChecked();
        // Always reports isChecked as true, even when the tapped option was already checked.
        if (listener != null) {
            listener.onCheckChanged(this, checkedIndex, true);
        }
    }

    private void updateChecked() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Selected state is set on every child because plain TextViews are not Checkable;
            // Checkable children also get setChecked.
            child.setSelected(i == checkedIndex);
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(i == checkedIndex);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Space left for children inside the horizontal padding.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            // A line breaks only if it already holds an item, so an item wider than maxWidth still
            // gets a line to itself. Example: with maxWidth 200, spacing 16 and widths 90 then
            // 100, 90+16+100 = 206 > 200, so the second item starts a new line.
            if (lineWidth > 0 && lineWidth + spacing + childWidth > maxWidth) {
                height += lineHeight + spacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? spacing : 0) + childWidth;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Adds the last line, which the loop never closes, plus the vertical padding; resolveSize
        // then applies an EXACTLY or AT_MOST height.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right limit in the group's own coordinates, because l and r are positions in the parent.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Mirrors the wrap test in onMeasure so lines break at the same items. Here x already
            // includes the trailing spacing, so x + childWidth > maxRight matches lineWidth +
            // spacing + childWidth > maxWidth when the laid-out width equals the measured width.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth + spacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    /**
     * Called on each tap with the tapped child's index.
     */
    public interface OnCheckChangedListener {
        void onCheckChanged(MultiLineRadioGroup group, int childIndex, boolean isChecked);
    }
}
