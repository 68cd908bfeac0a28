/*
 * Binds the fifteen views of one invitation row to its view holder: the user's picture and name,
 * the money, type and year-city texts, the countdown views, the chat-type icon, and the refuse and
 * accept controls with their layouts. One binder serves one holder, and source is where the row's
 * ids are searched.
 */
package com.elrivo.social.master.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.elrivo.social.view.CircleImg;
import com.elrivo.social.view.RoundProgressBar;
import com.elrivo.social.view.TimeButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

/**
 * Binds the @BindView fields of InviteListAdapter.ViewHolder; each id must be in source with that type
 * or binding throws.
 */
public class InviteViewHolderUnbinder<T extends InviteListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public InviteViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivOrderUserpic = finder.findRequiredViewAsType(source, R.id.iv_order_userpic, "field 'ivOrderUserpic'", CircleImg.class);
    target.tvOrderUsername = finder.findRequiredViewAsType(source, R.id.tv_order_username, "field 'tvOrderUsername'", TextView.class);
    target.tvOrderMoney = finder.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.tvOrderType = finder.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvOrderYearCity = finder.findRequiredViewAsType(source, R.id.tv_order_yearcity, "field 'tvOrderYearCity'", TextView.class);
    target.tvSmileFace = finder.findRequiredViewAsType(source, R.id.tv_smile_face, "field 'tvSmileFace'", TextView.class);
    // The countdown uses two views of different types, a TimeButton and a RoundProgressBar; both
    // are required, so a row layout without either one fails here.
    target.timedownOrder = finder.findRequiredViewAsType(source, R.id.timedown_order, "field 'timedownOrder'", TimeButton.class);
    target.timedownPic = finder.findRequiredViewAsType(source, R.id.timedown_pic, "field 'timedownPic'", RoundProgressBar.class);
    target.mIvChatType = finder.findRequiredViewAsType(source, R.id.iv_chat_type, "field 'mIvChatType'", ImageView.class);
    // The refuse and accept controls are bound as TextView, so the layout may use TextView or any
    // subclass of it, such as Button.
    target.mBtnRefuse = finder.findRequiredViewAsType(source, R.id.tv_refuse, "field 'mBtnRefuse'", TextView.class);
    target.mBtnAccept = finder.findRequiredViewAsType(source, R.id.tv_accept, "field 'mBtnAccept'", TextView.class);
    target.mLayoutRefuse = finder.findRequiredViewAsType(source, R.id.layout_refuse, "field 'mLayoutRefuse'", LinearLayout.class);
    target.mLayoutAccept = finder.findRequiredViewAsType(source, R.id.layout_accept, "field 'mLayoutAccept'", LinearLayout.class);
    target.mLayoutBg = finder.findRequiredViewAsType(source, R.id.layout_bg, "field 'mLayoutBg'", RelativeLayout.class);
    target.mLayoutBottom = finder.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding a holder a second time throws instead of passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each of the fifteen fields set in the constructor is nulled here, so a field added there
    // needs its own line here too.
    target.ivOrderUserpic = null;
    target.tvOrderUsername = null;
    target.tvOrderMoney = null;
    target.tvOrderType = null;
    target.tvOrderYearCity = null;
    target.tvSmileFace = null;
    target.timedownOrder = null;
    target.timedownPic = null;
    target.mIvChatType = null;
    target.mBtnRefuse = null;
    target.mBtnAccept = null;
    target.mLayoutRefuse = null;
    target.mLayoutAccept = null;
    target.mLayoutBg = null;
    target.mLayoutBottom = null;

    // With target gone, this binder no longer keeps the holder alive, and through it the row's
    // views.
    this.target = null;
  }
}
