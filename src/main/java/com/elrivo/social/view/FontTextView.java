/*
 * A TextView that draws every glyph with a faked bold stroke on its paint, so any typeface appears
 * bold without a bold font.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontTextView extends TextView {
    public FontTextView(Context context) {
        this(context, null);
    }

    public FontTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //设置粗体
        TextPaint paint = getPaint();
        paint.setFakeBoldText(true);
    }
}
