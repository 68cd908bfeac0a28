package com.elrivo.social.im;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elrivo.social.App;
import com.elrivo.social.base.BaseActivity;
import com.elrivo.social.bean.EventMessage;
import com.elrivo.social.model.ValueHolder;
import com.elrivo.social.ui.activity.conversationActivity.message.ChatAlertMessage;
import com.elrivo.social.ui.activity.conversationActivity.message.ChatMultiTipsMessage;
import com.elrivo.social.ui.activity.conversationActivity.message.ChatResponseMessage;
import com.elrivo.social.ui.activity.conversationActivity.message.ChatTipMessage;
import com.elrivo.social.utils.ActionLogger;
import com.elrivo.social.utils.DebugLog;
import com.elrivo.social.utils.JsonUtils;
import com.elrivo.social.utils.NotificationHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns the app's IM messages into OrderInfo events. A message received live goes out on
 * EventBus both wrapped (ValueHolder, for the screens and badges) and bare (BaseActivity opens the
 * chat for msgid 14 and 3). Every one also goes out as EventMessage<ImMessage>, the same event
 * under the names that the version B screens read. One of the batch delivered after a (re)connect (left > 0) goes out
 * wrapped and as the CHAT_RECONNECT_ACTION broadcast, which reopens the chat for msgid 14. Order
 * messages also raise a notification while the app is in the background. Other messages are left
 * to the IM kit.
 */
public class MessageReceiver implements RongIMClient.OnReceiveMessageListener {

    @Override
    public boolean onReceived(Message message, int left) {
        MessageContent content = message.getContent();
        String extra = getExtra(content);
        if (TextUtils.isEmpty(extra)) {
            return false;
        }
        OrderInfo info;
        try {
            info = JsonUtils.fromJson(extra);
        } catch (JsonSyntaxException e) {
            DebugLog.error("MessageReceiver: bad extra " + extra);
            return false;
        }
        if (info == null || TextUtils.isEmpty(info.getMsgid())) {
            return false;
        }
        DebugLog.debug("MessageReceiver: msgid==" + info.getMsgid() + " left==" + left);

        Context context = App.getInstance();
        if (left > 0) {
            EventBus.getDefault().post(new ValueHolder<>(info));
            Intent intent = new Intent(BaseActivity.CHAT_RECONNECT_ACTION);
            intent.putExtra("RongYunExtraDataBean", info);
            context.sendBroadcast(intent);
        } else {
            ActionLogger.postImMessage(info);
        }
        EventBus.getDefault().post(new EventMessage<>(new Gson().fromJson(extra, ImMessage.class)));

        if (content instanceof RongYunPushOrderMessage) {
            NotificationHelper.showMessageNotification(context, info,
                    TextUtils.isEmpty(info.getMsg()) ? "您有一条新消息" : info.getMsg());
        }
        return false;
    }

    private String getExtra(MessageContent content) {
        if (content instanceof RongYunPushOrderMessage) {
            return ((RongYunPushOrderMessage) content).getExtra();
        } else if (content instanceof ChatAlertMessage) {
            return ((ChatAlertMessage) content).getExtra();
        } else if (content instanceof ChatMultiTipsMessage) {
            return ((ChatMultiTipsMessage) content).getExtra();
        } else if (content instanceof ChatResponseMessage) {
            return ((ChatResponseMessage) content).getExtra();
        } else if (content instanceof ChatTipMessage) {
            return ((ChatTipMessage) content).getExtra();
        }
        return null;
    }
}
