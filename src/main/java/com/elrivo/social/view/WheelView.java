/*
 * Pads the items with offset blank entries at each end and shows a window offset*2+1 rows tall,
 * with the middle row as the selection. Dragging moves scrollOffset in pixels, clamped between the
 * first and last real item. On release it snaps to the nearest row and select notifies the
 * listener with the padded index.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.elrivo.social.R;
import com.elrivo.social.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Scroll picker showing offset rows above and below the selected one. The list is padded with
 * offset empty rows at each end, and indices reported to the listener count that padding, so
 * item i is reported as i + offset.
 */
public class WheelView extends View {

    private List<String> items = new ArrayList<>();
    /**
     * Blank rows added at each end; setItems reads it, so setOffset must come before setItems.
     */
    private int offset = 1;
    private int selectedIndex;
    private int itemHeight;
    /**
     * Pixels scrolled past the first real item: 0 puts that item in the middle row, and n *
     * itemHeight puts real item n there.
     */
    private float scrollOffset;
    private float lastY;
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnWheelSelectListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemHeight = DensityUtils.dpToPx(40);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        linePaint.setColor(ContextCompat.getColor(context, R.color.color_e5e5e5));
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items.clear();
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        selectedIndex = offset;
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    /**
     * @param position 在原列表中的位置
     */
    public void setSeletion(int position) {
        // Performs no range check; an index outside the padded list makes items.get in select
        // throw.
        scrollOffset = position * itemHeight;
        select(position + offset);
    }

    public void setOnWheelViewListener(OnWheelSelectListener listener) {
        this.listener = listener;
    }

    private void select(int index) {
        selectedIndex = index;
        invalidate();
        if (listener != null) {
            listener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Requests exactly the visible rows, e.g. offset 1 gives three rows of itemHeight; the
        // parent's constraints may still override this.
        int height = itemHeight * (offset * 2 + 1);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Counts the real items; with none loaded, touches fall back to default View handling.
        int realCount = items.size() - offset * 2;
        if (realCount <= 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += lastY - event.getY();
                // With 100 px rows and 5 real items, scrollOffset stays within 0 to 400, so only
                // real items can reach the middle row.
                scrollOffset = Math.max(0, Math.min(scrollOffset, (realCount - 1) * itemHeight));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Rounds to the nearest row: 130 with 100 px rows gives 1.3, rounded to 1, so the
                // view snaps to 100 and selects padded index 1 + offset.
                int position = Math.round(scrollOffset / itemHeight);
                scrollOffset = position * itemHeight;
                select(position + offset);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = 0; i < items.size(); i++) {
            // Row i is shifted up by scrollOffset; at 0, row offset (the first real item) is
            // centred in the middle band.
            float centerY = i * itemHeight - scrollOffset + itemHeight / 2f;
            if (centerY < -itemHeight || centerY > getHeight() + itemHeight) {
                continue;
            }
            // A row counts as selected while its centre is within half a row of the middle row's
            // centre, so the highlight follows the finger before the release snaps.
            boolean selected = Math.abs(centerY - (offset * itemHeight + itemHeight / 2f)) < itemHeight / 2f;
            textPaint.setColor(ContextCompat.getColor(getContext(), selected ? R.color.color_333333 : R.color.color_999999));
            canvas.drawText(items.get(i), centerX, centerY - textOffset, textPaint);
        }
        canvas.drawLine(0, offset * itemHeight, getWidth(), offset * itemHeight, linePaint);
        canvas.drawLine(0, (offset + 1) * itemHeight, getWidth(), (offset + 1) * itemHeight, linePaint);
    }

    public interface OnWheelSelectListener {
        void onSelected(int selectedIndex, String item);
    }
}
