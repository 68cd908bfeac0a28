/*
 * Binds the views of one WonderfulAdapter.ViewHolder row to the holder's ten fields by resource
 * ID, and clears them again on unbind. These are the avatars, titles, names, listener, comment and
 * like counts, the listen icon and the avatar container. The constructor does all lookups right
 * away, so a layout that lacks any of these IDs fails at bind time instead of later in the
 * adapter. unbind clears every field and the target, so the row's views are no longer held.
 */
package com.elrivo.social.ui.fragment.wonderfulfragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

public class WonderfulViewHolderUnbinder<T extends WonderfulAdapter.ViewHolder>
  implements Unbinder
{
  protected T target;

  public WonderfulViewHolderUnbinder(T target, Finder finder, Object source)
  {
    this.target = target;
    // Each lookup finds the view by ID and casts it to the listed type; the quoted name is used in
    // the error raised when the view is missing.
    target.ivWonderfulUserSend = finder.findRequiredViewAsType(source, R.id.iv_wonderful_user_send, "field 'ivWonderfulUserSend'", ImageView.class);
    target.ivWonderfulUserAccept = finder.findRequiredViewAsType(source, R.id.iv_wonderful_user_accept, "field 'ivWonderfulUserAccept'", ImageView.class);
    target.tvWonderfulTitle = finder.findRequiredViewAsType(source, R.id.tv_wonderful_title, "field 'tvWonderfulTitle'", TextView.class);
    target.tvWonderfulNameSend = finder.findRequiredViewAsType(source, R.id.tv_wonderful_name_send, "field 'tvWonderfulNameSend'", TextView.class);
    target.tvWonderfulNameAccept = finder.findRequiredViewAsType(source, R.id.tv_wonderful_name_accept, "field 'tvWonderfulNameAccept'", TextView.class);
    target.tvListenerNumber = finder.findRequiredViewAsType(source, R.id.tv_listener_number, "field 'tvListenerNumber'", TextView.class);
    target.tvCommentNumber = finder.findRequiredViewAsType(source, R.id.tv_comment_number, "field 'tvCommentNumber'", TextView.class);
    target.tvGoodNumber = finder.findRequiredViewAsType(source, R.id.tv_good_number, "field 'tvGoodNumber'", TextView.class);
    target.ivListenerChat = finder.findRequiredViewAsType(source, R.id.iv_listener_chat, "field 'ivListenerChat'", ImageView.class);
    target.wonderfulAvatarLayout = finder.findRequiredViewAsType(source, R.id.wonderful_avatar_layout, "field 'wonderfulAvatarLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind()
  {
    T localViewHolder = this.target;
    // Because target is set to null at the end of unbind, a second unbind call fails here.
    if (localViewHolder == null)
      throw new IllegalStateException("Bindings already cleared.");
    localViewHolder.ivWonderfulUserSend = null;
    localViewHolder.ivWonderfulUserAccept = null;
    localViewHolder.tvWonderfulTitle = null;
    localViewHolder.tvWonderfulNameSend = null;
    localViewHolder.tvWonderfulNameAccept = null;
    localViewHolder.tvListenerNumber = null;
    localViewHolder.tvCommentNumber = null;
    localViewHolder.tvGoodNumber = null;
    localViewHolder.ivListenerChat = null;
    localViewHolder.wonderfulAvatarLayout = null;
    // Clearing target is what marks this unbinder as used.
    this.target = null;
  }
}
