/*
 * Connects the withdrawal screen's activity fields to the views of its inflated layout, and later
 * releases them. The constructor resolves each field from a resource id through the given Finder
 * and assigns it straight into the activity, so those fields must be reachable from this package.
 * unbind then nulls the same fields and drops the activity reference. The order is construct once
 * after the layout exists, then unbind once; a second unbind throws.
 */
package com.elrivo.social.ui.activity.myFiveActivity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.CircleImg;

public class MyGetMoneyViewBinder<T extends MyGetMoneyActivity> implements Unbinder {
  /**
   * The activity being filled in; it stays set until unbind, and null afterwards marks the
   * bindings as cleared.
   */
  protected T target;

  /**
   * The source must already hold the layout containing every listed id, because each lookup is
   * required and none is optional.
   */
  public MyGetMoneyViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    // If an id is absent from the layout or the view has an incompatible class, the lookup throws,
    // and the quoted field description appears in that error so the failing field can be
    // identified.
    target.ivGoback = finder.findRequiredViewAsType(source, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
    target.baseBarTitle = finder.findRequiredViewAsType(source, R.id.base_bar_title, "field 'baseBarTitle'", TextView.class);
    target.baseBarRight = finder.findRequiredViewAsType(source, R.id.base_bar_right, "field 'baseBarRight'", TextView.class);
    target.ivMygetmoneyPic = finder.findRequiredViewAsType(source, R.id.iv_mygetmoney_pic, "field 'ivMygetmoneyPic'", CircleImg.class);
    target.tvMygetmoneyBalance = finder.findRequiredViewAsType(source, R.id.tv_mygetmoney_balance, "field 'tvMygetmoneyBalance'", TextView.class);
    target.tvShi = finder.findRequiredViewAsType(source, R.id.tv_shi, "field 'tvShi'", TextView.class);
    target.tvChangeUser = finder.findRequiredViewAsType(source, R.id.tv_change_user, "field 'tvChangeUser'", TextView.class);
    target.tvGetmoneyUser = finder.findRequiredViewAsType(source, R.id.tv_getmoney_user, "field 'tvGetmoneyUser'", TextView.class);
    target.etGetmoney = finder.findRequiredViewAsType(source, R.id.et_getmoney, "field 'etGetmoney'", EditText.class);
    target.btnGetmoney = finder.findRequiredViewAsType(source, R.id.btn_getmoney, "field 'btnGetmoney'", Button.class);
    target.activityMyGetMoney = finder.findRequiredViewAsType(source, R.id.activity_my_get_money, "field 'activityMyGetMoney'", LinearLayout.class);
    target.certificationLayout = finder.findRequiredViewAsType(source, R.id.certification_layout, "field 'certificationLayout'", RelativeLayout.class);
    target.accountLayout = finder.findRequiredViewAsType(source, R.id.account_layout, "field 'accountLayout'", RelativeLayout.class);
    target.getMoneyLayout = finder.findRequiredViewAsType(source, R.id.get_money_layout, "field 'getMoneyLayout'", RelativeLayout.class);
    // The resource id, not the field name, decides which view is bound: bindAccountTv comes from
    // tv_bind_account, and walletIv and alipayIv from the to_wallet_iv and to_alipay_iv ids.
    target.bindAccountTv = finder.findRequiredViewAsType(source, R.id.tv_bind_account, "field 'bindAccountTv'", TextView.class);
    target.withdrawalsRuleTv = finder.findRequiredViewAsType(source, R.id.withdrawals_rule_tv, "field 'withdrawalsRuleTv'", TextView.class);
    // Bound as a plain View, so any view class under this id is accepted, with no narrower type
    // check.
    target.spaceView = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
    target.moneyToWayLayout = finder.findRequiredViewAsType(source, R.id.money_to_way_layout, "field 'moneyToWayLayout'", LinearLayout.class);
    target.walletIv = finder.findRequiredViewAsType(source, R.id.to_wallet_iv, "field 'walletIv'", ImageView.class);
    target.alipayIv = finder.findRequiredViewAsType(source, R.id.to_alipay_iv, "field 'alipayIv'", ImageView.class);
    target.alipayLayout = finder.findRequiredViewAsType(source, R.id.alipay_layout, "field 'alipayLayout'", LinearLayout.class);
    // Like spaceView, this takes whatever view has the divider_tv id without casting it to a text
    // view.
    target.dividerView = finder.findRequiredView(source, R.id.divider_tv, "field 'dividerView'");
  }

  @Override
  public void unbind() {
    // A local copy lets the null check and the field clearing work on one reference.
    T target = this.target;
    // Unbinding twice, or after the reference was already cleared, fails fast here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivGoback = null;
    target.baseBarTitle = null;
    target.baseBarRight = null;
    target.ivMygetmoneyPic = null;
    target.tvMygetmoneyBalance = null;
    target.tvShi = null;
    target.tvChangeUser = null;
    target.tvGetmoneyUser = null;
    target.etGetmoney = null;
    target.btnGetmoney = null;
    target.activityMyGetMoney = null;
    target.certificationLayout = null;
    target.accountLayout = null;
    target.getMoneyLayout = null;
    target.bindAccountTv = null;
    target.withdrawalsRuleTv = null;
    target.spaceView = null;
    target.moneyToWayLayout = null;
    target.walletIv = null;
    target.alipayIv = null;
    target.alipayLayout = null;
    target.dividerView = null;

    // Cleared last, after every view field is nulled, so the binder no longer keeps the activity
    // reachable.
    this.target = null;
  }
}
