/*
 * Binds the one multi-tip TextView of a ChatMultiTipsMessageItemProvider.ViewHolder from the
 * source through the Finder, and unbind nulls it again. unbind clears target at its end, so a
 * second call throws IllegalStateException.
 */
package com.elrivo.social.ui.activity.conversationActivity.messageprovider;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

public class MultiTipsMessageViewBinder<T extends ChatMultiTipsMessageItemProvider.ViewHolder> implements Unbinder {
    protected T target;

    public MultiTipsMessageViewBinder(T target, Finder finder, Object source) {
        this.target = target;

        target.multitipTv = finder.findRequiredViewAsType(source, R.id.tv_chat_multitip_msg, "field 'multitipTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.multitipTv = null;

        this.target = null;
    }
}
