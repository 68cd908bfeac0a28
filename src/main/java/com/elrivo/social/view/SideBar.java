/*
 * Draws a list of index strings in equal-height slots and maps touches onto those slots.
 * dispatchTouchEvent turns the touch's y position into a slot index and stores it in chosenIndex,
 * and onDraw paints that slot in the highlight colour. setIndexText replaces the list and clears
 * the highlight.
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
import android.widget.TextView;

import com.elrivo.social.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical letter index. Touching or sliding over a letter reports it and shows it in the given
 * TextView until the finger is lifted.
 */
public class SideBar extends View {

    private List<String> letters = new ArrayList<>();
    /**
     * Highlighted slot, or -1 for none; it also suppresses repeated reports while the finger stays
     * in one slot.
     */
    private int chosenIndex = -1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView textDialog;
    private OnTouchingLetterChangedListener listener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setIndexText(List<String> indexText) {
        letters.clear();
        letters.addAll(indexText);
        chosenIndex = -1;
        invalidate();
    }

    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        // Each entry gets an equal share of the height, e.g. 26 entries on a 520 px view give 20
        // px slots.
        float singleHeight = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(ContextCompat.getColor(getContext(), i == chosenIndex ? R.color.color_6148b2 : R.color.color_666666));
            // Ascent is negative, so subtracting half of descent plus ascent lowers the baseline
            // enough to put the glyphs' middle on the slot's middle.
            float y = singleHeight * i + singleHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(letters.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return super.dispatchTouchEvent(event);
        }
        // Maps y proportionally: on a 520 px view with 26 entries, y = 105 gives 105 / 520 * 26 =
        // 5.25, cast to 5. Below the bottom the index runs past the end and the bounds check
        // ignores it.
        int index = (int) (event.getY() / getHeight() * letters.size());
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                chosenIndex = -1;
                if (textDialog != null) {
                    textDialog.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
            default:
                // Only a move into a different, valid slot updates and notifies; ACTION_DOWN also
                // arrives here, so the first touch reports its letter.
                if (index != chosenIndex && index >= 0 && index < letters.size()) {
                    chosenIndex = index;
                    if (listener != null) {
                        listener.onLetterChanged(letters.get(index));
                    }
                    if (textDialog != null) {
                        textDialog.setText(letters.get(index));
                        textDialog.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onLetterChanged(String s);
    }
}
