/*
 * Binds the one response-tip TextView of a ChatResponseMessageItemProvider.ViewHolder from the
 * source through the Finder, and unbind nulls it again. Because unbind clears target last, a
 * repeated unbind throws IllegalStateException.
 */
package com.elrivo.social.ui.activity.conversationActivity.messageprovider;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

public class ResponseMessageViewBinder<T extends ChatResponseMessageItemProvider.ViewHolder> implements Unbinder {
    protected T target;

    public ResponseMessageViewBinder(T target, Finder finder, Object source) {
        this.target = target;

        target.responseTipTv = finder.findRequiredViewAsType(source, R.id.tv_chat_response_tip_msg, "field 'responseTipTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.responseTipTv = null;

        this.target = null;
    }
}
