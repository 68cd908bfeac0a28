/*
 * Binds the ten views of an online-user row into the holder, and later clears them. The
 * constructor looks up each field by id and requires both that the view exists and that it matches
 * the field's type. unbind sets every field to null and drops the holder, and a second unbind
 * throws IllegalStateException. Any field added to OnLineAdapter.ViewHolder with a BindView
 * annotation needs a matching lookup here and a matching reset in unbind.
 */
package com.elrivo.social.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.VoiceImageView;

public class OnLineViewHolderUnbinder<T extends OnLineAdapter.ViewHolder> implements Unbinder {
  protected T holder;

  /**
   * The holder is stored first so that unbind can reach it later. Each lookup below throws if its
   * view is missing or has another type, which leaves the holder partly filled.
   */
  public OnLineViewHolderUnbinder(T holder, Finder finder, Object source) {
    this.holder = holder;

    // The description string names the field in the error raised when the lookup fails.
    holder.ivOnlinePic = finder.findRequiredViewAsType(source, R.id.iv_online_pic, "field 'ivOnlinePic'", ImageView.class);
    holder.tvOnlineUsername = finder.findRequiredViewAsType(source, R.id.tv_online_username, "field 'tvOnlineUsername'", TextView.class);
    holder.ivOnlineSound = finder.findRequiredViewAsType(source, R.id.iv_online_sound, "field 'ivOnlineSound'", VoiceImageView.class);
    holder.tvOnlineTopic1 = finder.findRequiredViewAsType(source, R.id.tv_online_topic1, "field 'tvOnlineTopic1'", TextView.class);
    holder.tvOnlineTopic2 = finder.findRequiredViewAsType(source, R.id.tv_online_topic2, "field 'tvOnlineTopic2'", TextView.class);
    holder.tvOnlineTopic3 = finder.findRequiredViewAsType(source, R.id.tv_online_topic3, "field 'tvOnlineTopic3'", TextView.class);
    holder.tvOnlineYearcity = finder.findRequiredViewAsType(source, R.id.tv_online_yearcity, "field 'tvOnlineYearcity'", TextView.class);
    holder.tvOnlineChatpercent = finder.findRequiredViewAsType(source, R.id.tv_online_chatpercent, "field 'tvOnlineChatpercent'", TextView.class);
    holder.tvTalkabout = finder.findRequiredViewAsType(source, R.id.tv_talkabout, "field 'tvTalkabout'", TextView.class);
    holder.onlineLayout = finder.findRequiredViewAsType(source, R.id.online_layout, "field 'onlineLayout'", RelativeLayout.class);
  }

  /**
   * Clearing every field releases the holder's references to the row's views once the binding is
   * no longer used.
   */
  @Override public void unbind() {
    T holder = this.holder;
    // A null holder means unbind already ran, so a repeated call fails instead of doing nothing.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");

    holder.ivOnlinePic = null;
    holder.tvOnlineUsername = null;
    holder.ivOnlineSound = null;
    holder.tvOnlineTopic1 = null;
    holder.tvOnlineTopic2 = null;
    holder.tvOnlineTopic3 = null;
    holder.tvOnlineYearcity = null;
    holder.tvOnlineChatpercent = null;
    holder.tvTalkabout = null;
    holder.onlineLayout = null;

    // Dropping the holder reference marks the binding as cleared for the check above.
    this.holder = null;
  }
}
