/*
 * Binds the view fields of a DetailActivity, or a subclass, to views looked up in a source through
 * ButterKnife's Finder, and clears them again. The constructor finds each required view by
 * resource id and stores it in the matching field of the target. unbind sets every one of those
 * fields back to null and drops the target reference. Create the binding once after the layout
 * exists, and call unbind once when finished, because a second call throws.
 */
package com.elrivo.social.ui.activity.detailActivity;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.CircleImg;
import com.elrivo.social.view.OrientedViewPager;
import com.elrivo.social.view.VoiceImageView;

/**
 * The bound T type lets one binding class serve DetailActivity and any subclass that inherits
 * these fields.
 */
public class DetailActivityBinding<T extends DetailActivity> implements Unbinder {
  /**
   * Held until unbind runs; null afterwards, which is what marks the binding as already cleared.
   */
  protected T target;

  /**
   * findRequiredViewAsType fails with an error naming the quoted field if the id is absent from
   * the source or the view has another type, so every id below must exist in the layout.
   */
  public DetailActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivDetailShare = finder.findRequiredViewAsType(source, R.id.iv_detail_share, "field 'ivDetailShare'", ImageView.class);
    target.ivDetailInform = finder.findRequiredViewAsType(source, R.id.iv_detail_inform, "field 'ivDetailInform'", ImageView.class);
    target.rlFiveTitle = finder.findRequiredViewAsType(source, R.id.rl_five_title, "field 'rlFiveTitle'", RelativeLayout.class);
    // The avatar view must be the app's CircleImg type (or a subclass), not a plain ImageView, or
    // the typed lookup fails.
    target.ivDetailPic = finder.findRequiredViewAsType(source, R.id.iv_detail_pic, "field 'ivDetailPic'", CircleImg.class);
    target.tvVoiceNumber = finder.findRequiredViewAsType(source, R.id.tv_voice_number, "field 'tvVoiceNumber'", TextView.class);
    target.rl = finder.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.tvDetailName = finder.findRequiredViewAsType(source, R.id.tv_detail_name, "field 'tvDetailName'", TextView.class);
    target.tvDetailYear = finder.findRequiredViewAsType(source, R.id.tv_detail_year, "field 'tvDetailYear'", TextView.class);
    target.tvDetailCity = finder.findRequiredViewAsType(source, R.id.tv_detail_city, "field 'tvDetailCity'", TextView.class);
    target.tvDetailSignature = finder.findRequiredViewAsType(source, R.id.tv_detail_signature, "field 'tvDetailSignature'", TextView.class);
    target.tvDetailHappychat = finder.findRequiredViewAsType(source, R.id.tv_detail_happychat, "field 'tvDetailHappychat'", TextView.class);
    target.tvDetailInterest = finder.findRequiredViewAsType(source, R.id.tv_detail_interest, "field 'tvDetailInterest'", TextView.class);
    target.tvDetailMoney = finder.findRequiredViewAsType(source, R.id.tv_detail_money, "field 'tvDetailMoney'", TextView.class);
    target.llDetailTalkabout = finder.findRequiredViewAsType(source, R.id.ll_detail_talkabout, "field 'llDetailTalkabout'", LinearLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", OrientedViewPager.class);
    target.activityDetail = finder.findRequiredViewAsType(source, R.id.activity_detail, "field 'activityDetail'", FrameLayout.class);
    target.cboxDetailAttention = finder.findRequiredViewAsType(source, R.id.cbox_detail_attention, "field 'cboxDetailAttention'", CheckBox.class);
    target.ivDetailVoice = finder.findRequiredViewAsType(source, R.id.iv_detail_voice, "field 'ivDetailVoice'", VoiceImageView.class);
    target.ivDetailSex = finder.findRequiredViewAsType(source, R.id.iv_detail_sex, "field 'ivDetailSex'", ImageView.class);
    target.ivBackgroud = finder.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBackgroud'", ImageView.class);
    // spaceView is looked up without a type, so any view class under that id is accepted.
    target.spaceView = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
  }

  @Override
  public void unbind() {
    // The field is copied to a local so the null check and the field clearing below act on the
    // same target.
    T target = this.target;
    // A binding can be cleared only once; a repeated unbind call hits this check and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field releases the activity's references to the views that the constructor
    // assigned.
    target.ivBack = null;
    target.ivDetailShare = null;
    target.ivDetailInform = null;
    target.rlFiveTitle = null;
    target.ivDetailPic = null;
    target.tvVoiceNumber = null;
    target.rl = null;
    target.tvDetailName = null;
    target.tvDetailYear = null;
    target.tvDetailCity = null;
    target.tvDetailSignature = null;
    target.tvDetailHappychat = null;
    target.tvDetailInterest = null;
    target.tvDetailMoney = null;
    target.llDetailTalkabout = null;
    target.viewPager = null;
    target.activityDetail = null;
    target.cboxDetailAttention = null;
    target.ivDetailVoice = null;
    target.ivDetailSex = null;
    target.ivBackgroud = null;
    target.spaceView = null;

    // Clearing the target last is what makes the null check above reject any later unbind.
    this.target = null;
  }
}
