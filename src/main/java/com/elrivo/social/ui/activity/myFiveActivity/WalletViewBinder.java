/*
 * Connects the wallet screen's activity fields, such as its balance figures and buttons, to the
 * views of its layout. The constructor performs one required lookup per field, each failing with
 * the quoted field description if the id is missing or the view's class does not match. unbind
 * clears the same fields and then the activity reference, so it works only once per binder.
 */
package com.elrivo.social.ui.activity.myFiveActivity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.CircleImg;

/**
 * The type bound lets any subclass of WalletActivity be bound by this same binder, since only the
 * inherited fields are touched.
 */
public class WalletViewBinder<T extends WalletActivity> implements Unbinder {
  protected T target;

  public WalletViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivGoback = finder.findRequiredViewAsType(source, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
    target.baseBarTitle = finder.findRequiredViewAsType(source, R.id.base_bar_title, "field 'baseBarTitle'", TextView.class);
    target.baseBarRight = finder.findRequiredViewAsType(source, R.id.base_bar_right, "field 'baseBarRight'", TextView.class);
    // The profile picture must be the app's CircleImg view, not just any ImageView, for this
    // lookup to succeed.
    target.ivMyfivePic = finder.findRequiredViewAsType(source, R.id.iv_myfive_pic, "field 'ivMyfivePic'", CircleImg.class);
    target.tvMyfiveBalance = finder.findRequiredViewAsType(source, R.id.tv_myfive_balance, "field 'tvMyfiveBalance'", TextView.class);
    target.tvMyfiveIncome = finder.findRequiredViewAsType(source, R.id.tv_myfive_income, "field 'tvMyfiveIncome'", TextView.class);
    target.tvMyfiveExpend = finder.findRequiredViewAsType(source, R.id.tv_myfive_expend, "field 'tvMyfiveExpend'", TextView.class);
    target.btnRecharge = finder.findRequiredViewAsType(source, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
    target.activityMyFive = finder.findRequiredViewAsType(source, R.id.activity_my_five, "field 'activityMyFive'", LinearLayout.class);
    // Lookups do not depend on the order of views in the layout, so this line can come after the
    // content views.
    target.baseBarLayout = finder.findRequiredViewAsType(source, R.id.base_bar_layout, "field 'baseBarLayout'", RelativeLayout.class);
    target.btnGettrue = finder.findRequiredViewAsType(source, R.id.btn_gettrue, "field 'btnGettrue'", Button.class);
    // Accepts any view class under space_view, because it is bound without a typed lookup.
    target.spaceView = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws when bindings were already cleared, so the activity must not call unbind from two
    // teardown paths.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivGoback = null;
    target.baseBarTitle = null;
    target.baseBarRight = null;
    target.ivMyfivePic = null;
    target.tvMyfiveBalance = null;
    target.tvMyfiveIncome = null;
    target.tvMyfiveExpend = null;
    target.btnRecharge = null;
    target.activityMyFive = null;
    target.baseBarLayout = null;
    target.btnGettrue = null;
    target.spaceView = null;

    // Set to null only after every view field is cleared, which is what makes the guard above
    // catch repeated calls.
    this.target = null;
  }
}
