/*
 * Sends app events out on the default EventBus, so that subscribers elsewhere receive them with no
 * direct link to the sender. Most methods wrap the payload in a ValueHolder. Generic arguments are
 * erased at runtime, so EventBus routes every wrapped event by the ValueHolder class alone, and a
 * ValueHolder subscriber must check what the holder contains. CountInfo events and the raw
 * OrderInfo are posted without a wrapper.
 */
package com.elrivo.social.utils;

import com.elrivo.social.im.OrderInfo;
import com.elrivo.social.im.RongYunPushOrderMessage;
import com.elrivo.social.model.CodeMessage;
import com.elrivo.social.model.CountInfo;
import com.elrivo.social.model.ValueHolder;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class ActionLogger {

    public static void postRongMessage(Message message) {

        EventBus.getDefault().post(new ValueHolder<>(message));
    }

    public static void postImMessage(OrderInfo value) {

        EventBus.getDefault().post(new ValueHolder<>(value));
        // OrderInfo is posted a second time without a wrapper, so subscribers to OrderInfo itself
        // also receive it, as well as those listening for ValueHolder.
        EventBus.getDefault().post(value);
    }

    public static void postOrderMessage(ValueHolder<RongYunPushOrderMessage> orderMessages) {

        EventBus.getDefault().post(orderMessages);
    }

    public static void postShareMedia(SHARE_MEDIA share_media) {

        EventBus.getDefault().post(new ValueHolder<>(share_media));
    }

    public static void log(int count) {

        EventBus.getDefault().post(new CountInfo(count));
    }

    /**
     * logAction and record post the same CountInfo that log posts.
     */
    public static void logAction(int count) {
        log(count);
    }

    public static void record(int count) {
        log(count);
    }

    public static void postConnectionStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus
                                                    connectionStatus) {
        EventBus.getDefault().post(new ValueHolder<>(connectionStatus));
    }

    public static void postUserEvent(CodeMessage codeMessage) {
        EventBus.getDefault().post(new ValueHolder<>(codeMessage));
    }

    public static void post(CodeMessage codeMessage) {
        postUserEvent(codeMessage);
    }


    public static void postIntegerEvent(Integer value) {
        EventBus.getDefault().post(new ValueHolder<>(value));
    }
}
