/*
 * Fills the view fields of an online-user row holder from its row and later clears them. The
 * constructor looks up each view by resource id in source and stores it straight into the holder.
 * unbind then sets the same eleven fields to null, and then its own reference. The constructor
 * runs once per row before the holder touches its views, and unbind at most once after that.
 */
package com.elrivo.social.now.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.elrivo.social.view.UserLogosView;
import com.elrivo.social.view.VoiceImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

public class OnLineAdapter$ViewHolder_ViewBinding<T extends OnLineAdapter.ViewHolder> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already released.
     */
    protected T target;

    public OnLineAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup throws an IllegalStateException naming the quoted field when the row has no
        // view with that id or the view is of another class. A layout edit that drops or retypes
        // one of these views therefore breaks row creation.
        target.onlineLayout = finder.findRequiredViewAsType(source, R.id.online_layout, "field 'onlineLayout'", RelativeLayout.class);
        target.ivOnlinePic = finder.findRequiredViewAsType(source, R.id.iv_online_pic, "field 'ivOnlinePic'", ImageView.class);
        target.tvOnlineUsername = finder.findRequiredViewAsType(source, R.id.tv_online_username, "field 'tvOnlineUsername'", TextView.class);
        target.tvOnlineTopic1 = finder.findRequiredViewAsType(source, R.id.tv_online_topic1, "field 'tvOnlineTopic1'", TextView.class);
        target.tvOnlineTopic2 = finder.findRequiredViewAsType(source, R.id.tv_online_topic2, "field 'tvOnlineTopic2'", TextView.class);
        target.tvOnlineTopic3 = finder.findRequiredViewAsType(source, R.id.tv_online_topic3, "field 'tvOnlineTopic3'", TextView.class);
        target.tvOnlineYearcity = finder.findRequiredViewAsType(source, R.id.tv_online_yearcity, "field 'tvOnlineYearcity'", TextView.class);
        target.tvOnlineChatpercent = finder.findRequiredViewAsType(source, R.id.tv_online_chatpercent, "field 'tvOnlineChatpercent'", TextView.class);
        target.ivOnlineSound = finder.findRequiredViewAsType(source, R.id.iv_online_sound, "field 'ivOnlineSound'", VoiceImageView.class);
        target.tvTalkabout = finder.findRequiredViewAsType(source, R.id.tv_talkabout, "field 'tvTalkabout'", TextView.class);
        target.mUserLogosView = finder.findRequiredViewAsType(source, R.id.user_logos_view, "field 'mUserLogosView'", UserLogosView.class);
    }

    @Override public void unbind() {
        T target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.onlineLayout = null;
        target.ivOnlinePic = null;
        target.tvOnlineUsername = null;
        target.tvOnlineTopic1 = null;
        target.tvOnlineTopic2 = null;
        target.tvOnlineTopic3 = null;
        target.tvOnlineYearcity = null;
        target.tvOnlineChatpercent = null;
        target.ivOnlineSound = null;
        target.tvTalkabout = null;
        target.mUserLogosView = null;

        this.target = null;
    }
}
