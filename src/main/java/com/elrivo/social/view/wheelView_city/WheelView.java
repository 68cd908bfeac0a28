/*
 * Draws the rows and moves them by one pixel offset, scrollOffset, which equals row index times
 * item height when that row sits in the middle band. setData and setDefault set the offset
 * directly; a touch drag changes it within the list's bounds, and a release snaps it to the
 * nearest row, which becomes selected and goes to the listener. onDraw places every row from that
 * same offset.
 */
package com.elrivo.social.view.wheelView_city;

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

import java.util.ArrayList;

/**
 * @des 城市选择滚轮：五行可见，中间一行为选中项。拖动时报告经过的项，松手后对齐并报告选中项。
 */
public class WheelView extends View {

	private static final int VISIBLE_ROWS = 5;

	private ArrayList<String> data = new ArrayList<String>();
	private int selected = -1;
	/**
	 * Pixels scrolled from the top; the move handler keeps it between 0 and (size - 1) times
	 * itemHeight.
	 */
	private float scrollOffset;
	private float lastY;
	private int itemHeight;
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnSelectListener listener;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// 36 dp per row; at a density of 2 that is 72 px, so five rows ask for 360 px.
		itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
		linePaint.setColor(ContextCompat.getColor(context, R.color.color_e5e5e5));
		linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
	}

	public void setData(ArrayList<String> data) {
		this.data = new ArrayList<String>(data);
		selected = data.isEmpty() ? -1 : 0;
		scrollOffset = 0;
		invalidate();
	}

	/**
	 * Selects index without telling the listener; an index out of range is ignored.
	 */
	public void setDefault(int index) {
		if (index >= 0 && index < data.size()) {
			selected = index;
			scrollOffset = index * itemHeight;
			invalidate();
		}
	}

	/**
	 * @return 选中项的位置，无数据时为-1
	 */
	public int getSelected() {
		return selected;
	}

	public String getSelectedText() {
		if (selected < 0 || selected >= data.size()) {
			return "";
		}
		return data.get(selected);
	}

	public int getListSize() {
		return data.size();
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for five rows of height, but resolveSize lets an exact or smaller limit from the
		// parent win.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(itemHeight * VISIBLE_ROWS, heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (data.isEmpty()) {
			return super.onTouchEvent(event);
		}
		// The row before this event; on release it becomes the final row, rounded from the last
		// drag position: with 72 px rows an offset of 100 rounds to row 1.
		int row = Math.round(scrollOffset / itemHeight);
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Moving the finger up lowers y and raises the offset, which brings later items
				// toward the middle.
				scrollOffset += lastY - event.getY();
				scrollOffset = Math.max(0, Math.min(scrollOffset, (data.size() - 1) * itemHeight));
				lastY = event.getY();
				int newRow = Math.round(scrollOffset / itemHeight);
				if (newRow != row && listener != null) {
					// Fires only when the rounded row changes, so a drag inside one row reports
					// nothing; the first argument is the row index.
					listener.onScrolled(newRow, data.get(newRow));
				}
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				selected = row;
				scrollOffset = row * itemHeight;
				invalidate();
				if (listener != null) {
					listener.onSelected(selected, data.get(selected));
				}
				break;
			default:
				break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int centerRow = VISIBLE_ROWS / 2;
		float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
		for (int i = 0; i < data.size(); i++) {
			// With the middle row at index 2, item i sits i + 2 rows down less the scroll: at
			// offset 0, item 0 is centred at 2.5 rows, the middle of the band.
			float centerY = (i + centerRow) * itemHeight - scrollOffset + itemHeight / 2f;
			if (centerY < -itemHeight || centerY > getHeight() + itemHeight) {
				continue;
			}
			// Within half a row of the band's centre counts as selected for colouring, so the dark
			// text follows the drag before release.
			boolean isCenter = Math.abs(centerY - (centerRow * itemHeight + itemHeight / 2f)) < itemHeight / 2f;
			textPaint.setColor(ContextCompat.getColor(getContext(), isCenter ? R.color.color_333333 : R.color.color_999999));
			// Subtracting the mean of ascent and descent shifts the baseline so the text is
			// vertically centred on centerY.
			canvas.drawText(data.get(i), getWidth() / 2f, centerY - textOffset, textPaint);
		}
		canvas.drawLine(0, centerRow * itemHeight, getWidth(), centerRow * itemHeight, linePaint);
		canvas.drawLine(0, (centerRow + 1) * itemHeight, getWidth(), (centerRow + 1) * itemHeight, linePaint);
	}

	public interface OnSelectListener {
		void onSelected(int selectedId, String selectedText);

		void onScrolled(int offset, String selectedText);
	}
}
