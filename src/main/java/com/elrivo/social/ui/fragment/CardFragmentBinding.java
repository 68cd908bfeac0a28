/*
 * Fills a CardFragment's view fields from the layout reached through the Finder, and empties them
 * again on unbind. The constructor binds all nine views at once. unbind may then run only once:
 * the stored target is cleared at the end of the first call, so a second call throws.
 */
package com.elrivo.social.ui.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.CircleImg;

/**
 * Binds and clears the views of one chat card.
 */
public class CardFragmentBinding<T extends CardFragment> implements Unbinder {
  protected T target;

  public CardFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if source has no view with that id
    // or the view is not of the given class, so construction either binds every field or fails.
    target.cardNumTv = finder.findRequiredViewAsType(source, R.id.card_num_tv, "field 'cardNumTv'", TextView.class);
    target.ivCardGo = finder.findRequiredViewAsType(source, R.id.iv_card_go, "field 'ivCardGo'", ImageView.class);
    target.ivCardUserpic = finder.findRequiredViewAsType(source, R.id.iv_card_userpic, "field 'ivCardUserpic'", CircleImg.class);
    target.tvCardUsername = finder.findRequiredViewAsType(source, R.id.tv_card_username, "field 'tvCardUsername'", TextView.class);
    target.tvCardTime = finder.findRequiredViewAsType(source, R.id.tv_card_time, "field 'tvCardTime'", TextView.class);
    target.tvCardListener = finder.findRequiredViewAsType(source, R.id.tv_card_listener, "field 'tvCardListener'", TextView.class);
    target.tvCardComment = finder.findRequiredViewAsType(source, R.id.tv_card_comment, "field 'tvCardComment'", TextView.class);
    target.tvCardGood = finder.findRequiredViewAsType(source, R.id.tv_card_good, "field 'tvCardGood'", TextView.class);
    target.llCard = finder.findRequiredViewAsType(source, R.id.ll_card, "field 'llCard'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cardNumTv = null;
    target.ivCardGo = null;
    target.ivCardUserpic = null;
    target.tvCardUsername = null;
    target.tvCardTime = null;
    target.tvCardListener = null;
    target.tvCardComment = null;
    target.tvCardGood = null;
    target.llCard = null;

    // Cleared last so that the null check at the top of unbind catches a repeated call.
    this.target = null;
  }
}
