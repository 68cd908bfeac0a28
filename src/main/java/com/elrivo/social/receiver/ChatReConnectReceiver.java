/*
 * Opens a private chat when an "action.chat.reconnect" broadcast arrives, using the activity given
 * at construction as the launch point. The intent must carry an OrderInfo under
 * "RongYunExtraDataBean". Only an order whose msgid is "14" triggers the call. The order's user
 * id, name, order number, user type and order type are passed on to App.openPrivateChat.
 */
package com.elrivo.social.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elrivo.social.App;
import com.elrivo.social.im.OrderInfo;
import com.elrivo.social.ui.activity.conversationActivity.ConversationActivity;
import com.elrivo.social.utils.DebugLog;

public class ChatReConnectReceiver  extends BroadcastReceiver {
    private Activity activity;
    public ChatReConnectReceiver(Activity activity){
        this.activity=activity;
        DebugLog.debug("activity=="+activity);
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String action=intent.getAction();
        DebugLog.debug("onReceive-->activity=="+activity);
        // A null action or a missing OrderInfo extra would throw a NullPointerException in the
        // lines that follow.
        if (action.equals("action.chat.reconnect")){
            OrderInfo orderInfo= (OrderInfo) intent.getSerializableExtra("RongYunExtraDataBean");
            if (orderInfo.getMsgid().equals("14")){
                // The open is skipped when the held activity is already a ConversationActivity, so
                // no chat screen is stacked on another.
                if (!(activity instanceof ConversationActivity)){
                    App.getInstance().openPrivateChat(activity,
                            orderInfo.getFuid(),orderInfo.getFname(),orderInfo.getOrderNo(),orderInfo.getUserType(),orderInfo.getOrderType());
                }
            }
        }
    }
}
