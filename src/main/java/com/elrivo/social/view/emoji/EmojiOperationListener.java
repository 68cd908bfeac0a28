package com.elrivo.social.view.emoji;

import com.elrivo.social.model.HexCodec;

/**
 * What the emoji keyboard reports to its host. Inserting and paging are optional.
 */
public interface EmojiOperationListener {

    /**
     * The send key; the keyboard passes no emoji, the host sends its own input.
     */
    void onEmojiSend(HexCodec emoji);

    /**
     * The delete key of the current page.
     */
    void onEmojiDelete(HexCodec emoji);

    default void onEmojiInsert(HexCodec emoji) {
    }

    /**
     * A page was shown; emoji is its first one.
     */
    default void onEmojiPageChanged(HexCodec emoji) {
    }
}
