// Stand-in for RongCloud IM 2.x io.rong.imlib.IRongCallback (SDK not served by any registry): the
// send callback of RongIM/RongIMClient.sendMessage.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {

    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
