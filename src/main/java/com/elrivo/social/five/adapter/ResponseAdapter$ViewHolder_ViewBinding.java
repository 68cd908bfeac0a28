/*
 * Links the six view fields of a ResponseAdapter.ViewHolder to the views in one response_item row,
 * and clears them on unbind. The ViewHolder constructor creates it through ButterKnife.bind, so
 * each row gets its own binding.
 */
package com.elrivo.social.five.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import com.elrivo.social.view.CircleImg;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

public class ResponseAdapter$ViewHolder_ViewBinding<T extends ResponseAdapter.ViewHolder> implements Unbinder {
    protected T target;

    /**
     * Every lookup is required: a missing id or a view of the wrong type throws, and the message
     * names the field.
     */
    public ResponseAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.ivResponseUserpic = finder.findRequiredViewAsType(source, R.id.iv_response_userpic, "field 'ivResponseUserpic'", CircleImg.class);
        target.tvResponseUsername = finder.findRequiredViewAsType(source, R.id.tv_response_username, "field 'tvResponseUsername'", TextView.class);
        target.ivResponseSex = finder.findRequiredViewAsType(source, R.id.iv_response_sex, "field 'ivResponseSex'", ImageView.class);
        target.tvResponseYearCity = finder.findRequiredViewAsType(source, R.id.tv_response_year_city, "field 'tvResponseYearCity'", TextView.class);
        target.tvHappyResponse = finder.findRequiredViewAsType(source, R.id.tv_response_happy_chat, "field 'tvHappyResponse'", TextView.class);
        // The play control must be an ImageButton, which matches the type of the ViewHolder field.
        target.ivResponsePlay = finder.findRequiredViewAsType(source, R.id.iv_response_play, "field 'ivResponsePlay'", ImageButton.class);
    }

    /**
     * Nulls the six fields; a second call throws IllegalStateException because target is gone.
     */
    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivResponseUserpic = null;
        target.tvResponseUsername = null;
        target.ivResponseSex = null;
        target.tvResponseYearCity = null;
        target.tvHappyResponse = null;
        target.ivResponsePlay = null;

        // Marks the binding as spent and drops its hold on the holder.
        this.target = null;
    }
}
