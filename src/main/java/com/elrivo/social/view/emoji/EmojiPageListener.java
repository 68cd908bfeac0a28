package com.elrivo.social.view.emoji;

import com.elrivo.social.bean.ChatInputEvent;
import com.elrivo.social.model.HexCodec;

/**
 * The emoji keyboard's callbacks as ChatInputEvents: the send key (no content), an emoji to insert,
 * and the delete key.
 */
public interface EmojiPageListener extends EmojiOperationListener {

    void onSendClicked(ChatInputEvent event);

    void onEmojiInserted(ChatInputEvent event);

    void onChatInputCleared(ChatInputEvent event);

    @Override
    default void onEmojiSend(HexCodec emoji) {
        onSendClicked(new ChatInputEvent(emoji == null ? null : emoji.getText()));
    }

    @Override
    default void onEmojiInsert(HexCodec emoji) {
        onEmojiInserted(new ChatInputEvent(emoji.getText()));
    }

    @Override
    default void onEmojiDelete(HexCodec emoji) {
        onChatInputCleared(new ChatInputEvent(emoji == null ? null : emoji.getText()));
    }
}
