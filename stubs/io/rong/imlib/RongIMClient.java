// Stand-in for RongCloud IM 2.x io.rong.imlib.RongIMClient (SDK not served by any registry).
// There is no IM server and no remote peer: connect with a non-empty token succeeds (the token
// stands for the user id) and reports CONNECTING then CONNECTED; a sent message is kept in memory
// on this device and handed to the receive-message listener. Callbacks run on the main looper.
// As the IM service routes every message to the app's server, each sent message also goes to the
// server at the base-URL setting (elrivo.baseUrl / ELRIVO_BASE_URL, as ApiClient reads it): POST
// app.php, serviceId S_06_10, the sender's uid and ticket as the app keeps them, data = {targetId,
// objectName, content: the encoded message}. Without the setting or a session it stays here.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import com.elrivo.social.App;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RongIMClient {
    private static final RongIMClient instance = new RongIMClient();
    private static ConnectionStatusListener connectionStatusListener;
    private static OnReceiveMessageListener receiveMessageListener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService server = Executors.newSingleThreadExecutor();
    private final List<Message> messages = new ArrayList<>();
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private String currentUserId;
    private int lastMessageId;

    public static RongIMClient getInstance() {
        return instance;
    }

    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            instance.setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            instance.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                }
            });
            return instance;
        }
        instance.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        instance.handler.post(new Runnable() {
            @Override
            public void run() {
                instance.currentUserId = token;
                instance.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                if (callback != null) {
                    callback.onSuccess(token);
                }
            }
        });
        return instance;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public void logout() {
        currentUserId = null;
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    /**
     * Stores the message (id, UId, sender and time filled in), reports it attached and sent, and
     * hands it to the receive-message listener.
     */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        if (message == null || message.getContent() == null) {
            if (callback != null) {
                callback.onError(message, ErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        synchronized (messages) {
            message.setMessageId(++lastMessageId);
            messages.add(message);
        }
        message.setUId(UUID.randomUUID().toString());
        message.setSenderUserId(currentUserId);
        message.setSentTime(System.currentTimeMillis());
        toServer(message);
        if (callback != null) {
            callback.onAttached(message);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(message);
                }
                if (receiveMessageListener != null) {
                    receiveMessageListener.onReceived(message, 0);
                }
            }
        });
    }

    /**
     * The stored messages of a conversation, newest first, at most count of them.
     */
    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
                                  ResultCallback<List<Message>> callback) {
        List<Message> result = new ArrayList<>();
        synchronized (messages) {
            for (int i = messages.size() - 1; i >= 0 && result.size() < count; i--) {
                Message message = messages.get(i);
                if (message.getConversationType() == type && TextUtils.equals(message.getTargetId(), targetId)) {
                    result.add(message);
                }
            }
        }
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (messages) {
            Iterator<Message> it = messages.iterator();
            while (it.hasNext()) {
                Message message = it.next();
                if (message.getConversationType() == type && TextUtils.equals(message.getTargetId(), targetId)) {
                    it.remove();
                }
            }
        }
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    /**
     * Messages here are never unread (nothing arrives from a peer), so there is nothing to clear.
     */
    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    /** Hands the message to the app's server (S_06_10) in the background, in the order sent. */
    private void toServer(Message message) {
        String base = System.getProperty("elrivo.baseUrl", System.getenv("ELRIVO_BASE_URL"));
        App app = App.getInstance();
        if (TextUtils.isEmpty(base) || app == null || !app.isLoggedIn()) {
            return;
        }
        try {
            String data = new JSONObject().put("targetId", message.getTargetId()).put("objectName", message.getObjectName())
                    .put("content", new String(message.getContent().encode(), StandardCharsets.UTF_8)).toString();
            final byte[] form = ("serviceId=S_06_10&uid=" + URLEncoder.encode(app.getUid(), "UTF-8") + "&ticket="
                    + URLEncoder.encode(app.getTicket(), "UTF-8") + "&data=" + URLEncoder.encode(data, "UTF-8"))
                    .getBytes(StandardCharsets.UTF_8);
            final URL url = new URL(base + (base.endsWith("/") ? "" : "/") + "app.php");
            server.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpURLConnection http = (HttpURLConnection) url.openConnection();
                        http.setDoOutput(true);
                        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        try (OutputStream out = http.getOutputStream()) {
                            out.write(form);
                        }
                        http.getInputStream().close();
                    } catch (IOException e) {
                        System.err.println("[im] message not handed to the server: " + e);
                    }
                }
            });
        } catch (JSONException | IOException e) {
            System.err.println("[im] message not handed to the server: " + e);
        }
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        if (connectionStatusListener != null) {
            connectionStatusListener.onChanged(newStatus);
        }
    }

    public enum ErrorCode {
        PARAMETER_ERROR
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    /**
     * onSuccess receives the connected user id.
     */
    public abstract static class ConnectCallback {
        public abstract void onSuccess(Object userId);

        public abstract void onTokenIncorrect();

        public abstract void onError(ErrorCode e);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
                CONNECTED,
            CONNECTING,
            DISCONNECTED,
            KICKED_OFFLINE_BY_OTHER_CLIENT,
            TOKEN_INCORRECT
        }
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }
}
