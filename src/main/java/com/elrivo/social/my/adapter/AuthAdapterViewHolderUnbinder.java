/*
 * Binds the four views of an AuthAdapter row holder, an image and three texts, into the holder's
 * fields on construction and nulls them on unbind; none of them gets a listener.
 */
package com.elrivo.social.my.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

/**
 * Butter Knife bindings of an AuthAdapter row.
 */
public class AuthAdapterViewHolderUnbinder<T extends AuthAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public AuthAdapterViewHolderUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup is required and checked against its type, so a row layout that lacks one of
        // these ids, or uses another view type for it, fails when the holder is bound.
        target.mItemAuthImg = finder.findRequiredViewAsType(source, R.id.item_auth_img, "field 'mItemAuthImg'", ImageView.class);
        target.mItemAuthTitle = finder.findRequiredViewAsType(source, R.id.item_auth_title, "field 'mItemAuthTitle'", TextView.class);
        target.mItemAuthContent = finder.findRequiredViewAsType(source, R.id.item_auth_content, "field 'mItemAuthContent'", TextView.class);
        target.mItemAuthSign = finder.findRequiredViewAsType(source, R.id.item_auth_sign, "field 'mItemAuthSign'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind works only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mItemAuthImg = null;
        target.mItemAuthTitle = null;
        target.mItemAuthContent = null;
        target.mItemAuthSign = null;

        this.target = null;
    }
}
