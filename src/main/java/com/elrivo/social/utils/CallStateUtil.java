package com.elrivo.social.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * The state of the user's current chat call, and the events that end it.
 */
public class CallStateUtil {

    private static int state;

    /**
     * Records the call state, e.g. 1 while an order waits for an answer.
     */
    public static void setState(int callState) {
        state = callState;
    }

    /**
     * Posts a call event (such as a chat close event) to its EventBus subscribers.
     */
    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
