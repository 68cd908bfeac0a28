/*
 * Shows a FirstAppView holding the given text as a full-width popup, placed by a position code: 0
 * means left, 2 means right and any other value centre. The constructor fixes the size and
 * backdrop from showFlag, and tapping the content hides it and dismisses the popup. showAt places
 * the popup in the anchor's window by gravity. showBelow first measures the content so it can
 * offset a drop-down by the content's height.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.elrivo.social.R;
import com.elrivo.social.utils.DensityUtils;

/**
 * 首页教导
 */


public class FirstAppPopup extends PopupWindow {
    private FirstAppView contentView;
    private int position;
    private String content;
    private int popupHeight = 0;
    private boolean showFlag;

    public FirstAppPopup(Context context, String content, int position, boolean showFlag) {
        super(context);
        this.position = position;

        this.content = content;
        this.showFlag = showFlag;

        contentView = new FirstAppView(context);
        contentView.setContent(content);
        contentView.setShowFlag(showFlag);
        contentView.setBackground(position);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentView.setShow(false);
                dismiss();
            }
        });

        this.setContentView(contentView);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // With showFlag the popup covers the whole screen height; otherwise it is only as tall as
        // its content.
        this.setHeight(showFlag ? DensityUtils.getScreenHeight(context) : ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setFocusable(true);
        this.setAnimationStyle(R.style.PopupAnimation);

        // The backdrop is half-transparent black when showFlag is set and fully transparent
        // otherwise, and turning clipping off below lets the popup reach past the screen edges.
        this.setBackgroundDrawable(new ColorDrawable(showFlag ? 0x80000000 : 0x00000000));
        this.setClippingEnabled(false);
    }

    public void show(View anchor) {
        showAt(anchor, 0, 0);
    }

    public void showAt(View v, int xOff, int yOff) {
        int gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        switch (position) {
            case 0:
                gravity = Gravity.TOP | Gravity.LEFT;
                break;
            case 2:
                gravity = Gravity.TOP | Gravity.RIGHT;
                break;
            default:
                break;
        }
        showAtLocation(v, gravity, xOff, yOff);
    }

    public void showBelow(View anchor) {
        int x = 0;
        int y = 0;

        int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // A view not yet laid out reports height 0, so it is measured at screen width with
        // unbounded height.
        if (contentView.getHeight() == 0) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(
                    anchor.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY);
            contentView.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
        // The content's own height value wins, and the measured height is only the fallback when
        // that value is 0.
        popupHeight = contentView.getFirstAppViewHeight();
        if (popupHeight == 0) {
            popupHeight = contentView.getMeasuredHeight();
        }
        switch (position) {
            case 0:
                gravity = Gravity.BOTTOM | Gravity.LEFT;
                // Moves the drop-down up by the content height, e.g. y = -300 for a 300-pixel
                // view.
                y = -popupHeight;
                break;
            case 1:
                y = -popupHeight;
                break;
            case 2:
                gravity = Gravity.TOP | Gravity.RIGHT;
                x = 0;
                y = 0;
                break;
            default:
                break;
        }

        // The overload that takes a gravity exists only from API 19, so on older devices the
        // gravity is dropped.
        if (Build.VERSION.SDK_INT < 19) {
            showAsDropDown(anchor, x, y);
        } else {
            showAsDropDown(anchor, x, y, gravity);
        }
    }
}
