/*
 * Binds the eight views of an OrderAdapter.ViewHolder row: a CircleImg, five TextViews, a
 * TimeButton and a RoundProgressBar. Each field is looked up in source by its R.id and cast to its
 * type, and unbind clears them all so the holder no longer holds the views.
 */
package com.elrivo.social.ui.fragment.nowfragment.getorderfrag;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.CircleImg;
import com.elrivo.social.view.RoundProgressBar;
import com.elrivo.social.view.TimeButton;

public class OrderItemViewBinder<T extends OrderAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public OrderItemViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivOrderUserpic = finder.findRequiredViewAsType(source, R.id.iv_order_userpic, "field 'ivOrderUserpic'", CircleImg.class);
    target.tvOrderUsername = finder.findRequiredViewAsType(source, R.id.tv_order_username, "field 'tvOrderUsername'", TextView.class);
    target.tvOrderType = finder.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    // The id is spelled tv_order_yearcity while the field is tvOrderYearCity; the quoted name in
    // the message follows the field.
    target.tvOrderYearCity = finder.findRequiredViewAsType(source, R.id.tv_order_yearcity, "field 'tvOrderYearCity'", TextView.class);
    target.tvSmileFace = finder.findRequiredViewAsType(source, R.id.tv_smile_face, "field 'tvSmileFace'", TextView.class);
    target.timedownOrder = finder.findRequiredViewAsType(source, R.id.timedown_order, "field 'timedownOrder'", TimeButton.class);
    target.timedownPic = finder.findRequiredViewAsType(source, R.id.timedown_pic, "field 'timedownPic'", RoundProgressBar.class);
    target.tvOrderMoney = finder.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; a second call throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivOrderUserpic = null;
    target.tvOrderUsername = null;
    target.tvOrderType = null;
    target.tvOrderYearCity = null;
    target.tvSmileFace = null;
    target.timedownOrder = null;
    target.timedownPic = null;
    target.tvOrderMoney = null;

    this.target = null;
  }
}
