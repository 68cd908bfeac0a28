/*
 * ButterKnife entry point for ConversationActivity: each bind returns a new
 * ConversationActivityUnbinder, which does the view lookups and later clears them.
 */
package com.elrivo.social.ui.activity.conversationActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConversationActivity_ViewBinder implements ViewBinder<ConversationActivity> {
    @Override public Unbinder bind(Finder finder, ConversationActivity target, Object source) {
        return new ConversationActivityUnbinder<>(target, finder, source);
    }
}
