package com.elrivo.social.view.widget;

import android.app.Activity;
import android.view.View;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.utils.ShareUtils;

/**
 * Shares an order's page, the same link and texts as the order answer list of version A, through
 * the share board.
 */
public class ShareHelper {
    private final Activity activity;
    private final String orderNum;

    public ShareHelper(Activity activity, String orderNum) {
        this.activity = activity;
        this.orderNum = orderNum;
    }

    /**
     * orderNum names the order shared; a null one shares the order this helper was made for.
     */
    public void share(View anchor, String orderNum) {
        String orderNo = orderNum == null ? this.orderNum : orderNum;
        ShareUtils.shareWebPageInBoard(activity,
                R.mipmap.ic_send_order,
                "https://m.share.example/h5/html/send_order.html?userId=" + App.getInstance().getUid() + "&orderNo=" + orderNo,
                activity.getResources().getString(R.string.order_share_title),
                activity.getResources().getString(R.string.order_share_content));
    }
}
