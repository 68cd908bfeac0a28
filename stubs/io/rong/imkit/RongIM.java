// Stand-in for RongCloud IMKit 2.x io.rong.imkit.RongIM (SDK not served by any registry).
// Delegates to the RongIMClient stand-in (no server, no remote peer): messages sent here pass the
// send listener, are stored on this device and reach the app's receive listener and the open
// conversation screens; startPrivateChat opens the app's own conversation activity by its
// rong://<package>/conversation/private URI.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the current user info and the attach-user-info flag without ever reading them, so sent
 * messages carry no user info, whereas RongCloud IMKit attaches the current user's info to
 * outgoing messages when that flag is set.
 */
public class RongIM {
    private static final RongIM instance = new RongIM();
    private static RongIMClient.OnReceiveMessageListener receiveMessageListener;
    private static final List<RongIMClient.OnReceiveMessageListener> kitListeners = new ArrayList<>();

    private OnSendMessageListener sendMessageListener;
    private UserInfo currentUserInfo;
    private boolean messageAttachedUserInfo;

    static {
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                boolean handled = false;
                if (receiveMessageListener != null) {
                    handled = receiveMessageListener.onReceived(message, left);
                }
                for (RongIMClient.OnReceiveMessageListener listener : new ArrayList<>(kitListeners)) {
                    listener.onReceived(message, left);
                }
                return handled;
            }
        });
    }

    /**
     * Nothing to set up: there is no server to reach.
     */
    public static void init(Context appContext) {
    }

    public static RongIM getInstance() {
        return instance;
    }

    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        return RongIMClient.connect(token, callback);
    }

    /**
     * Messages stay on this device as objects, so no type needs decoding from bytes.
     */
    public static void registerMessageType(Class<? extends MessageContent> type) {
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        RongContext.getInstance().registerMessageTemplate(provider);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    /**
     * Conversation screens listen here besides the app's own receive listener.
     */
    public static void addOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        kitListeners.add(listener);
    }

    public static void removeOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        kitListeners.remove(listener);
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public void setMessageAttachedUserInfo(boolean attached) {
        messageAttachedUserInfo = attached;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The send listener may change the message or drop it (onSend returning null); onSent follows
     * once it is stored.
     */
    public void sendMessage(Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        if (sendMessageListener != null) {
            message = sendMessageListener.onSend(message);
            if (message == null) {
                return;
            }
        }
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                if (callback != null) {
                    callback.onAttached(message);
                }
            }

            @Override
            public void onSuccess(Message message) {
                if (sendMessageListener != null) {
                    sendMessageListener.onSent(message, null);
                }
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                if (sendMessageListener != null) {
                    // Every failure reaches the send listener as UNKNOWN, whatever the errorCode
                    // is, whereas RongCloud IMKit reports a specific SentMessageErrorCode.
                    sendMessageListener.onSent(message, SentMessageErrorCode.UNKNOWN);
                }
                if (callback != null) {
                    callback.onError(message, errorCode);
                }
            }
        });
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessages(type, targetId, callback);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, callback);
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode sentMessageErrorCode);
    }

    public enum SentMessageErrorCode {
        UNKNOWN
    }
}
