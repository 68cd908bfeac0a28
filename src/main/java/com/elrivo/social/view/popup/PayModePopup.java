/*
 * Wraps an OrderPayModeView in a full-width popup opened at the bottom of the anchor's window;
 * setBalance only forwards to the view, and every tap goes straight from the view to the callback
 * set in the constructor.
 */
package com.elrivo.social.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.elrivo.social.R;
import com.elrivo.social.view.OrderPayModeView;

/**
 * Bottom popup holding an OrderPayModeView; the chosen mode and cancel go to the callback given
 * here, which also decides when to dismiss.
 */
public class PayModePopup extends PopupWindow {

    private OrderPayModeView payModeView;

    public PayModePopup(Context context, OrderPayModeView.OrderPayModeCallback callback) {
        super(context);
        payModeView = new OrderPayModeView(context);
        payModeView.setOnClickOrderPayModeListener(callback);
        setContentView(payModeView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        // Fully transparent, so the view's own background shows; a focusable PopupWindow needs
        // some background drawable to close on the back key.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setBalance(String balance) {
        payModeView.setBalance(balance);
    }

    public void show(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
