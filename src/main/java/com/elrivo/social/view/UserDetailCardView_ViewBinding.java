/*
 * Fills eleven view fields of the target from source by resource id and expected type in the
 * constructor. unbind nulls the same eleven fields and then the target reference, so the card's
 * views are no longer reachable through these fields, and any later unbind throws.
 */
package com.elrivo.social.view;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

/**
 * Binds the @BindView fields of UserDetailCardView; each id must be in source with that type or binding
 * throws.
 */
public class UserDetailCardView_ViewBinding<T extends UserDetailCardView> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; a non-null value means the bindings
   * are live.
   */
  protected T target;

  public UserDetailCardView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The string argument names the field in the exception message when an id is missing or its
    // view has another type.
    target.detailIconIv = finder.findRequiredViewAsType(source, R.id.detail_icon_iv, "field 'detailIconIv'", ImageView.class);
    target.detailChatRateTv = finder.findRequiredViewAsType(source, R.id.detail_chat_rate_tv, "field 'detailChatRateTv'", TextView.class);
    target.detailNameTv = finder.findRequiredViewAsType(source, R.id.detail_name_tv, "field 'detailNameTv'", TextView.class);
    // Custom classes such as UserLogosView, CustomProgress and VoiceImageView are type-checked
    // like platform widgets, so the layout must declare these classes or their subclasses.
    target.userLogosView = finder.findRequiredViewAsType(source, R.id.user_logos_view, "field 'userLogosView'", UserLogosView.class);
    target.detailSignTv = finder.findRequiredViewAsType(source, R.id.detail_sign_tv, "field 'detailSignTv'", TextView.class);
    target.detailLabelTv = finder.findRequiredViewAsType(source, R.id.detail_label_tv, "field 'detailLabelTv'", TextView.class);
    target.mCircularProgressBar = finder.findRequiredViewAsType(source, R.id.circularProgressBar, "field 'mCircularProgressBar'", CustomProgress.class);
    target.mLayoutAgree = finder.findRequiredViewAsType(source, R.id.layout_agree, "field 'mLayoutAgree'", FrameLayout.class);
    target.voicePlayIv = finder.findRequiredViewAsType(source, R.id.voice_play_iv, "field 'voicePlayIv'", VoiceImageView.class);
    target.voiceDurationTv = finder.findRequiredViewAsType(source, R.id.voice_duration_tv, "field 'voiceDurationTv'", TextView.class);
    target.chatMoneyTv = finder.findRequiredViewAsType(source, R.id.chat_money_tv, "field 'chatMoneyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.detailIconIv = null;
    target.detailChatRateTv = null;
    target.detailNameTv = null;
    target.userLogosView = null;
    target.detailSignTv = null;
    target.detailLabelTv = null;
    target.mCircularProgressBar = null;
    target.mLayoutAgree = null;
    target.voicePlayIv = null;
    target.voiceDurationTv = null;
    target.chatMoneyTv = null;

    this.target = null;
  }
}
