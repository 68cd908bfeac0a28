package com.elrivo.social.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrivo.social.R;
import com.elrivo.social.utils.DensityUtil;

/**
 * A guide bubble with one line of text and a small arrow. arrowPosition puts the arrow at the
 * left (0), centre (1) or right (2). below: the bubble hangs under its anchor with the arrow on
 * top; otherwise it is placed at the given window position with the arrow below. A tap closes it.
 */
public class TipPopup extends PopupWindow {
    private final boolean below;

    public TipPopup(Context context, String text, int arrowPosition, boolean below) {
        super(context);
        this.below = below;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        TextView arrow = new TextView(context);
        arrow.setText(below ? "▲" : "▼");
        arrow.setTextColor(ContextCompat.getColor(context, R.color.color_6148b2));
        arrow.setGravity(arrowPosition == 0 ? Gravity.START : arrowPosition == 1 ? Gravity.CENTER_HORIZONTAL : Gravity.END);
        arrow.setPadding(DensityUtil.dp2px(16.0F), 0, DensityUtil.dp2px(16.0F), 0);

        TextView message = new TextView(context);
        message.setText(text);
        message.setTextColor(Color.WHITE);
        message.setBackgroundColor(ContextCompat.getColor(context, R.color.color_6148b2));
        int padding = DensityUtil.dp2px(10.0F);
        message.setPadding(padding, padding, padding, padding);

        if (below) {
            content.addView(arrow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            content.addView(message);
        } else {
            content.addView(message);
            content.addView(arrow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Under the anchor offset by x, y, or at window position x, y, as the constructor chose.
     */
    public void show(View anchor, int x, int y) {
        if (below) {
            showAsDropDown(anchor, x, y);
        } else {
            showAtLocation(anchor, Gravity.TOP | Gravity.START, x, y);
        }
    }
}
