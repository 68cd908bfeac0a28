/*
 * Draws a toggle button's text and its right-hand compound drawable as one block centred across
 * the view. It does this by narrowing the text area with right padding and shifting the canvas
 * before the normal draw.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class DrawableRightCenterTextView extends ToggleButton {
    public DrawableRightCenterTextView(Context context) {
        super(context);
    }

    public DrawableRightCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableRightCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable rightDrawable = drawables[2]; // 获取右边的drawable
            if (rightDrawable != null) {
                float textWidth = getPaint().measureText(getText().toString()); // 计算Text长度
                int drawablePadding = getCompoundDrawablePadding(); // 计算图片和文本的间距
                float bodyWidth = textWidth + rightDrawable.getIntrinsicWidth() + drawablePadding; // 计算Drawable加文字的长度
                // Leftover width becomes right padding, and half of it becomes a canvas shift. For
                // example, width 200, text 60, icon 20 and padding 10 give a body of 90, right
                // padding 110 and a shift of 55.
                setPadding(0, 0, (int) (getWidth() - bodyWidth), 0);
                canvas.translate((getWidth() - bodyWidth) / 2, 0); // 居中
            }
        }
        super.onDraw(canvas);
    }
}
