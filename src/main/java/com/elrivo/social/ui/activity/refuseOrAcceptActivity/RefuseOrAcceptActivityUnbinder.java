/*
 * Connects the views of the invitation screen to RefuseOrAcceptActivity's fields and releases them
 * again. The constructor fetches every view by resource id from the source through the Finder,
 * writes it into the matching @BindView field of the target and remembers the target. unbind nulls
 * those same fields and forgets the target. The two must be used in that order, and unbind only
 * once, since a second call throws.
 */
package com.elrivo.social.ui.activity.refuseOrAcceptActivity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.CircleImg;
import com.elrivo.social.view.RippleImageView;
import com.elrivo.social.view.TimeButton;

/**
 * Typed on any RefuseOrAcceptActivity subtype, and returned as ButterKnife's Unbinder by the view
 * binder below.
 */
public class RefuseOrAcceptActivityUnbinder<T extends RefuseOrAcceptActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on this.
   */
  protected T target;

  /**
   * Any lookup that fails, through a missing id or an unexpected class, stops binding at that
   * field with the quoted name in the message, so the layout ids must match the activity's
   * annotations.
   */
  public RefuseOrAcceptActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivGoback = finder.findRequiredViewAsType(source, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
    target.baseBarTitle = finder.findRequiredViewAsType(source, R.id.base_bar_title, "field 'baseBarTitle'", TextView.class);
    target.baseBarRight = finder.findRequiredViewAsType(source, R.id.base_bar_right, "field 'baseBarRight'", TextView.class);
    target.baseBarLayout = finder.findRequiredViewAsType(source, R.id.base_bar_layout, "field 'baseBarLayout'", RelativeLayout.class);
    target.ivAccRefPic = finder.findRequiredViewAsType(source, R.id.iv_acc_ref_pic, "field 'ivAccRefPic'", CircleImg.class);
    target.rlAccRef = finder.findRequiredViewAsType(source, R.id.rl_acc_ref, "field 'rlAccRef'", RelativeLayout.class);
    target.tvAccRefYear = finder.findRequiredViewAsType(source, R.id.tv_acc_ref_year, "field 'tvAccRefYear'", TextView.class);
    target.tvAccRefCity = finder.findRequiredViewAsType(source, R.id.tv_acc_ref_city, "field 'tvAccRefCity'", TextView.class);
    target.tvAccRefHappychat = finder.findRequiredViewAsType(source, R.id.tv_acc_ref_happychat, "field 'tvAccRefHappychat'", TextView.class);
    target.tvAccRefMoney = finder.findRequiredViewAsType(source, R.id.tv_acc_ref_money, "field 'tvAccRefMoney'", TextView.class);
    target.tvAccRefAddmoney = finder.findRequiredViewAsType(source, R.id.tv_acc_ref_addmoney, "field 'tvAccRefAddmoney'", TextView.class);
    target.llAccRefPrice = finder.findRequiredViewAsType(source, R.id.ll_acc_ref_price, "field 'llAccRefPrice'", LinearLayout.class);
    // Cast to TimeButton, the class whose completion listener and start call the activity relies
    // on.
    target.tvAccRefTime = finder.findRequiredViewAsType(source, R.id.tv_acc_ref_time, "field 'tvAccRefTime'", TimeButton.class);
    target.tvAccRefRefuse = finder.findRequiredViewAsType(source, R.id.tv_acc_ref_refuse, "field 'tvAccRefRefuse'", TextView.class);
    target.tvAccRefAgree = finder.findRequiredViewAsType(source, R.id.tv_acc_ref_agree, "field 'tvAccRefAgree'", TextView.class);
    target.activityRefuseOrAccept = finder.findRequiredViewAsType(source, R.id.activity_refuse_or_accept, "field 'activityRefuseOrAccept'", RelativeLayout.class);
    target.tvAccRefName = finder.findRequiredViewAsType(source, R.id.tv_acc_ref_name, "field 'tvAccRefName'", TextView.class);
    target.ivBackgroud = finder.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBackgroud'", ImageView.class);
    target.rippleImageView = finder.findRequiredViewAsType(source, R.id.rippleImageView, "field 'rippleImageView'", RippleImageView.class);
    // The divider and the spacer are fetched as plain views, since the activity only hides the
    // divider and returns the spacer as its top view.
    target.dividerView = finder.findRequiredView(source, R.id.view_divider, "field 'dividerView'");
    target.sexIv = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'sexIv'", ImageView.class);
    target.spaceView = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a repeated call rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field bound in the constructor is cleared here, so a field added to one list must also
    // be added to the other.
    target.ivGoback = null;
    target.baseBarTitle = null;
    target.baseBarRight = null;
    target.baseBarLayout = null;
    target.ivAccRefPic = null;
    target.rlAccRef = null;
    target.tvAccRefYear = null;
    target.tvAccRefCity = null;
    target.tvAccRefHappychat = null;
    target.tvAccRefMoney = null;
    target.tvAccRefAddmoney = null;
    target.llAccRefPrice = null;
    target.tvAccRefTime = null;
    target.tvAccRefRefuse = null;
    target.tvAccRefAgree = null;
    target.activityRefuseOrAccept = null;
    target.tvAccRefName = null;
    target.ivBackgroud = null;
    target.rippleImageView = null;
    target.dividerView = null;
    target.sexIv = null;
    target.spaceView = null;

    this.target = null;
  }
}
