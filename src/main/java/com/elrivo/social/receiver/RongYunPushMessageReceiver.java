/*
 * Receives notification callbacks from the io.rong push library and returns a boolean to it.
 * Arrival and click share the msgId and json fields, and each callback resets msgId before
 * parsing. On arrival, "Five:msg" pushes with msgid 41, 31, 3, 35 or 36 return false, and every
 * other path returns true. Arrival also adjusts App's invite count. On click, some msgids clear
 * notifications or open MainActivity or LoginActivity depending on login state.
 */
package com.elrivo.social.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elrivo.social.App;
import com.elrivo.social.MainActivity;
import com.elrivo.social.ui.activity.loginActivity.LoginActivity;
import com.elrivo.social.utils.DebugLog;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 融云消息推送接收器
 */
public class RongYunPushMessageReceiver extends PushMessageReceiver {
    /**
     * Holds the msgid of the push being handled. It is set to null at the start of each "Five:msg"
     * callback so an earlier message's id cannot carry over.
     */
    private String msgId;
    private String json;
    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage message) {
        DebugLog.debug("RongYunPushMessageReceiver-onNotificationMessageArrived:ObjectName=="+message.getObjectName());
        DebugLog.debug("RongYunPushMessageReceiver-onNotificationMessageArrived:PushContent=="+message.getPushContent());
        DebugLog.debug("RongYunPushMessageReceiver-onNotificationMessageArrived:PushData=="+message.getPushData());
        // These four chat object names return true at once, before any push data is parsed.
        if (message.getObjectName().equals("Five:ChatAlert")
        ||message.getObjectName().equals("Five:ChatMultiTips")
        ||message.getObjectName().equals("Five:ChatResponse")
        ||message.getObjectName().equals("Five:ChatTip")
                ){
            return true;
        }
        // Any object name other than the four above and "Five:msg" falls through to return false.
        if (message.getObjectName().equals("Five:msg")){
            msgId=null;
            json=message.getPushData();
            try {
                JSONObject jb=new JSONObject(json);
                if (jb.has("msgid")){
                    msgId=jb.optString("msgid");
                }
                // Push data without a "msgid" key leaves msgId null, and the method returns true.
                if (msgId==null){
                    return true;
                }
                // 调整邀请计数
                int inviteCount=App.getInstance().getInviteCount();
                if (msgId.equals("41")){
                    inviteCount++;
                    App.getInstance().setInviteCount(inviteCount);
                }else if (msgId.equals("33")||msgId.equals("40")||msgId.equals("3")){
                    if (inviteCount>0){
                        inviteCount--;
                    }
                    App.getInstance().setInviteCount(inviteCount);
                }
                // 仅以下消息返回false
                if (!msgId.equals("31")
                        &&!msgId.equals("41")
                        &&!msgId.equals("31")
                        &&!msgId.equals("3")
                        &&!msgId.equals("35")
                        &&!msgId.equals("36")){
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return true;
            }

        }
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage message) {
        DebugLog.debug("RongYunPushMessageReceiver-onNotificationMessageClicked:ObjectName=="+message.getObjectName());
        DebugLog.debug("RongYunPushMessageReceiver-onNotificationMessageClicked:PushContent=="+message.getPushContent());
        DebugLog.debug("RongYunPushMessageReceiver-onNotificationMessageClicked:PushData=="+message.getPushData());
        // Stays false for any object name other than "Five:msg". Every "Five:msg" click returns
        // true, even when its data fails to parse.
        boolean isClickable=false;
        if (message.getObjectName().equals("Five:msg")) {
            msgId = null;
            json = message.getPushData();
            JSONObject jb = null;
            // If parsing fails, jb stays null and msgId stays null, so the empty check below
            // returns early.
            try {
                jb = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jb != null && jb.has("msgid")) {
                msgId = jb.optString("msgid");
            }
            isClickable=true;
            if (TextUtils.isEmpty(msgId)) {
                return isClickable;
            }
            // A "3" click cancels every notification this app has posted and opens no screen.
            if (msgId.equals("3")) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancelAll();
                return isClickable;
            }
            // These ids open MainActivity when logged in, else LoginActivity, with isInitChat set
            // to false. Only "31" also adds get_order = 0.
            if (msgId.equals("31")
                    ||msgId.equals("41")
                    ||msgId.equals("31")
                    ||msgId.equals("35")
                    ||msgId.equals("36")){
                if (TextUtils.isEmpty(json)){
                    return isClickable;
                }
                Class clz;
                if (App.getInstance().isLoggedIn()){
                    clz=MainActivity.class;
                }else {
                    clz=LoginActivity.class;
                }
                Intent intent=new Intent(context,clz);
                intent.putExtra("isInitChat",false);
                if (msgId.equals("31")){
                    intent.putExtra("get_order",0);
                }
                // FLAG_ACTIVITY_NEW_TASK is required here because the activity is started from a
                // non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return isClickable;
            }
        }
        return isClickable;
    }
}
