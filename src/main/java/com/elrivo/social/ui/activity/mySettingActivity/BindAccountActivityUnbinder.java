/*
 * Binds the views of the account-binding screen onto a BindAccountActivity and clears them again.
 * The constructor looks up each view by resource id in the given source through the Finder and
 * stores it straight into the matching target field. unbind nulls those same fields and drops the
 * held target. Each lookup is required, so the layout must already hold every id when the
 * constructor runs. The held target acts as the bound/unbound flag, so a single instance can be
 * unbound only once.
 */
package com.elrivo.social.ui.activity.mySettingActivity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

/**
 * The type bound on T lets the constructor write the activity's package-visible view fields
 * directly.
 */
public class BindAccountActivityUnbinder<T extends BindAccountActivity> implements Unbinder {
  /**
   * Set on construction and nulled at the end of unbind; a null value means the bindings are
   * already cleared.
   */
  protected T target;

  public BindAccountActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted text names the field in the exception ButterKnife throws when the id is missing
    // or the view is not of the requested class.
    target.ivGoback = finder.findRequiredViewAsType(source, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
    target.baseBarTitle = finder.findRequiredViewAsType(source, R.id.base_bar_title, "field 'baseBarTitle'", TextView.class);
    target.baseBarRight = finder.findRequiredViewAsType(source, R.id.base_bar_right, "field 'baseBarRight'", TextView.class);
    target.baseBarLayout = finder.findRequiredViewAsType(source, R.id.base_bar_layout, "field 'baseBarLayout'", RelativeLayout.class);
    target.tvBindWXResult = finder.findRequiredViewAsType(source, R.id.tv_bindwx_result, "field 'tvBindWXResult'", TextView.class);
    target.rlBindWeixin = finder.findRequiredViewAsType(source, R.id.rl_bind_weixin, "field 'rlBindWeixin'", RelativeLayout.class);
    target.tvBindQQResult = finder.findRequiredViewAsType(source, R.id.tv_bindqq_result, "field 'tvBindQQResult'", TextView.class);
    target.rlBindQq = finder.findRequiredViewAsType(source, R.id.rl_bind_qq, "field 'rlBindQq'", RelativeLayout.class);
    target.tvBindWBResult = finder.findRequiredViewAsType(source, R.id.tv_bindxb_result, "field 'tvBindWBResult'", TextView.class);
    target.rlBindWeibo = finder.findRequiredViewAsType(source, R.id.rl_bind_weibo, "field 'rlBindWeibo'", RelativeLayout.class);
    target.activityBindAccount = finder.findRequiredViewAsType(source, R.id.activity_bind_account, "field 'activityBindAccount'", LinearLayout.class);
    target.tvWxNickname = finder.findRequiredViewAsType(source, R.id.tv_wx_nickname, "field 'tvWxNickname'", TextView.class);
    target.tvQqNickname = finder.findRequiredViewAsType(source, R.id.tv_qq_nickname, "field 'tvQqNickname'", TextView.class);
    target.tvWbNickname = finder.findRequiredViewAsType(source, R.id.tv_wb_nickname, "field 'tvWbNickname'", TextView.class);
    target.tvWx = finder.findRequiredViewAsType(source, R.id.tv_wx, "field 'tvWx'", TextView.class);
    target.tvQq = finder.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
    target.tvWb = finder.findRequiredViewAsType(source, R.id.tv_wb, "field 'tvWb'", TextView.class);
    // spaceView is fetched without a type check, so the field only needs to accept a plain View.
    target.spaceView = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Makes a second unbind fail loudly instead of nulling fields on an activity that may already
    // be rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivGoback = null;
    target.baseBarTitle = null;
    target.baseBarRight = null;
    target.baseBarLayout = null;
    target.tvBindWXResult = null;
    target.rlBindWeixin = null;
    target.tvBindQQResult = null;
    target.rlBindQq = null;
    target.tvBindWBResult = null;
    target.rlBindWeibo = null;
    target.activityBindAccount = null;
    target.tvWxNickname = null;
    target.tvQqNickname = null;
    target.tvWbNickname = null;
    target.tvWx = null;
    target.tvQq = null;
    target.tvWb = null;
    target.spaceView = null;

    // Cleared last so the null check above trips on any later call.
    this.target = null;
  }
}
