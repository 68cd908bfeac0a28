/*
 * Binds the eleven views of a GetOrderFragment.ViewHolder from an inflated row and releases them
 * on unbind. Six are TextViews, two are ImageViews, and one each is a CircleImg, a VoiceImageView
 * and a RelativeLayout; each is found by its R.id in source and cast to the field's declared type.
 * The quoted field name in each lookup is what ButterKnife puts in its error when a required view
 * is absent.
 */
package com.elrivo.social.ui.fragment.nowfragment.getorderfrag;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.CircleImg;
import com.elrivo.social.view.VoiceImageView;

public class OrderDetailViewBinder<T extends GetOrderFragment.ViewHolder> implements Unbinder {
  protected T target;

  public OrderDetailViewBinder(T target, Finder finder, Object source) {
    // The target is kept so unbind can null the same fields later; it is the only state this
    // binder holds.
    this.target = target;

    target.ivDetailPic = finder.findRequiredViewAsType(source, R.id.iv_detail_pic, "field 'ivDetailPic'", CircleImg.class);
    target.tvVoiceNumber = finder.findRequiredViewAsType(source, R.id.tv_voice_number, "field 'tvVoiceNumber'", TextView.class);
    target.ivVoicePlay = finder.findRequiredViewAsType(source, R.id.iv_voice_play, "field 'ivVoicePlay'", VoiceImageView.class);
    target.ivGoWait = finder.findRequiredViewAsType(source, R.id.iv_go_wait, "field 'ivGoWait'", ImageView.class);
    target.rl = finder.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.tvDetailName = finder.findRequiredViewAsType(source, R.id.tv_detail_name, "field 'tvDetailName'", TextView.class);
    target.tvDetailYearcity = finder.findRequiredViewAsType(source, R.id.tv_detail_yearcity, "field 'tvDetailYearcity'", TextView.class);
    target.ivDetailSex = finder.findRequiredViewAsType(source, R.id.iv_detail_sex, "field 'ivDetailSex'", ImageView.class);
    target.tvDetailSignature = finder.findRequiredViewAsType(source, R.id.tv_detail_signature, "field 'tvDetailSignature'", TextView.class);
    target.tvDetailHappychat = finder.findRequiredViewAsType(source, R.id.tv_detail_happychat, "field 'tvDetailHappychat'", TextView.class);
    target.tvDetailInterest = finder.findRequiredViewAsType(source, R.id.tv_detail_interest, "field 'tvDetailInterest'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws IllegalStateException, because the first call sets target to
    // null after clearing all eleven fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivDetailPic = null;
    target.tvVoiceNumber = null;
    target.ivVoicePlay = null;
    target.ivGoWait = null;
    target.rl = null;
    target.tvDetailName = null;
    target.tvDetailYearcity = null;
    target.ivDetailSex = null;
    target.tvDetailSignature = null;
    target.tvDetailHappychat = null;
    target.tvDetailInterest = null;

    // Dropping target last lets the holder be collected and marks the binder as used.
    this.target = null;
  }
}
