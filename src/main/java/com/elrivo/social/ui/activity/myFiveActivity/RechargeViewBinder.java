/*
 * Connects the recharge screen's activity fields to its layout's views, one required lookup per
 * field in the constructor. unbind reverses this by nulling every assigned field and then the
 * stored activity reference. The binder is used once: bind after the layout is set, unbind once
 * when the views are discarded.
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
import com.elrivo.social.view.MultiLineRadioGroup;

public class RechargeViewBinder<T extends RechargeActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value means bindings were already released.
   */
  protected T target;

  /**
   * Every id below must exist in the source's layout, since a missing one makes construction throw
   * with the quoted field description.
   */
  public RechargeViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivGoback = finder.findRequiredViewAsType(source, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
    target.baseBarTitle = finder.findRequiredViewAsType(source, R.id.base_bar_title, "field 'baseBarTitle'", TextView.class);
    target.baseBarRight = finder.findRequiredViewAsType(source, R.id.base_bar_right, "field 'baseBarRight'", TextView.class);
    target.baseBarLayout = finder.findRequiredViewAsType(source, R.id.base_bar_layout, "field 'baseBarLayout'", RelativeLayout.class);
    target.tvMessageMoney = finder.findRequiredViewAsType(source, R.id.tv_message_money, "field 'tvMessageMoney'", TextView.class);
    target.tvCurrentMoney = finder.findRequiredViewAsType(source, R.id.tv_current_money, "field 'tvCurrentMoney'", TextView.class);
    target.etRechargeMoney = finder.findRequiredViewAsType(source, R.id.et_recharge_money, "field 'etRechargeMoney'", EditText.class);
    // The lookup checks the view against the app's own MultiLineRadioGroup class, so a layout
    // using a different group type under this id fails at bind time.
    target.rgChooseMoney = finder.findRequiredViewAsType(source, R.id.rg_choose_money, "field 'rgChooseMoney'", MultiLineRadioGroup.class);
    target.btnConfirmPay = finder.findRequiredViewAsType(source, R.id.btn_confirm_pay, "field 'btnConfirmPay'", Button.class);
    target.tvRechargeProtocol = finder.findRequiredViewAsType(source, R.id.tv_recharge_protocol, "field 'tvRechargeProtocol'", TextView.class);
    target.activityRecharge = finder.findRequiredViewAsType(source, R.id.activity_recharge, "field 'activityRecharge'", LinearLayout.class);
    target.tvRechargeModel = finder.findRequiredViewAsType(source, R.id.tv_recharge_model, "field 'tvRechargeModel'", TextView.class);
    // Only a plain View is required here, so this id can refer to any view class.
    target.spaceView = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise operate on an already released binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivGoback = null;
    target.baseBarTitle = null;
    target.baseBarRight = null;
    target.baseBarLayout = null;
    target.tvMessageMoney = null;
    target.tvCurrentMoney = null;
    target.etRechargeMoney = null;
    target.rgChooseMoney = null;
    target.btnConfirmPay = null;
    target.tvRechargeProtocol = null;
    target.activityRecharge = null;
    target.tvRechargeModel = null;
    target.spaceView = null;

    // Dropping the activity reference after the fields ensures later unbind calls hit the guard
    // above.
    this.target = null;
  }
}
