/*
 * Binds the message and tip TextViews of a ChatTipMessageItemProvider.ViewHolder through the
 * Finder in the constructor, and unbind nulls both. unbind clears target at its end, so it may run
 * only once.
 */
package com.elrivo.social.ui.activity.conversationActivity.messageprovider;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

public class TipMessageViewBinder<T extends ChatTipMessageItemProvider.ViewHolder> implements Unbinder {
    protected T target;

    public TipMessageViewBinder(T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup throws if the id is absent from the source or the view is not a TextView.
        target.messageTv = finder.findRequiredViewAsType(source, R.id.tv_welcome_msg, "field 'messageTv'", TextView.class);
        target.tipTv = finder.findRequiredViewAsType(source, R.id.tv_chat_tip, "field 'tipTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.messageTv = null;
        target.tipTv = null;

        this.target = null;
    }
}
