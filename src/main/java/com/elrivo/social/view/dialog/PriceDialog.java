package com.elrivo.social.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.elrivo.social.R;
import com.elrivo.social.view.OrderPayView;

/**
 * Bottom popup holding an OrderPayView with an order's fees; the confirmed pay mode and amount go to
 * the callback given here.
 */
public class PriceDialog extends PopupWindow {

    private OrderPayView orderPayView;

    public PriceDialog(Context context, OrderPayView.OrderPayCallback callback) {
        super(context);
        orderPayView = new OrderPayView(context);
        orderPayView.setOnClickOrderPayListener(callback);
        setContentView(orderPayView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * @param orderType 1 chat order, 2 invitation order
     */
    public void show(int orderType, String baseFee, String addFee, String allFee) {
        orderPayView.setOrderInfo(orderType, baseFee, addFee, allFee);
    }

    public void setBalance(String balance) {
        orderPayView.setBalance(balance);
    }

    /**
     * The anchor also anchors the pay-mode popup that the view opens.
     */
    public void showAt(View anchor) {
        orderPayView.setPopupAnchor(anchor);
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
