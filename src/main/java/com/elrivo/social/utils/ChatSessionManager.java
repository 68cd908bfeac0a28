package com.elrivo.social.utils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * Private chat sessions: the id of a session between two users, and marking a session read.
 */
public class ChatSessionManager {

    /**
     * The same id for both users of a pair: the two ids in ascending order joined by "_".
     */
    public static String getSessionId(String userId, String otherId) {
        return userId.compareTo(otherId) <= 0 ? userId + "_" + otherId : otherId + "_" + userId;
    }

    /**
     * Marks the private conversation with targetId as read.
     */
    public static void update(String targetId) {
        RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, targetId, null);
    }
}
