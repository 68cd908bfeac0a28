/*
 * Fills twenty-three fields of a WaitActivity with views looked up in source, and unbind sets each
 * of them back to null and drops the target. WaitActivity_ViewBinder creates it. Binding happens
 * in the constructor, so the fields are usable as soon as it returns, and unbind is allowed once.
 */
package com.elrivo.social.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.CircleImg;
import com.elrivo.social.view.RippleImageView;
import com.elrivo.social.view.TimeButton;

public class WaitActivityUnbinder <T extends WaitActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; its null state is what marks the bindings as
     * cleared.
     */
    protected T target;


    /**
     * Each lookup throws when its id is missing from source or the view is not of the requested
     * class, and the quoted string names the field in that error. Fields assigned before a failing
     * lookup stay set.
     */
    public WaitActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.ivWaitHelp = finder.findRequiredViewAsType(source, R.id.iv_wait_help, "field 'ivWaitHelp'", ImageView.class);
        target.ivWaitPic = finder.findRequiredViewAsType(source, R.id.iv_wait_pic, "field 'ivWaitPic'", CircleImg.class);
        target.rlWaitPic = finder.findRequiredViewAsType(source, R.id.rl_wait_pic, "field 'rlWaitPic'", RelativeLayout.class);
        target.tvWaitName = finder.findRequiredViewAsType(source, R.id.tv_wait_name, "field 'tvWaitName'", TextView.class);
        target.ivWaitSex = finder.findRequiredViewAsType(source, R.id.iv_wait_sex, "field 'ivWaitSex'", ImageView.class);
        target.llWaitNamesex = finder.findRequiredViewAsType(source, R.id.ll_wait_namesex, "field 'llWaitNamesex'", LinearLayout.class);
        target.tvWaitYearcity = finder.findRequiredViewAsType(source, R.id.tv_wait_yearcity, "field 'tvWaitYearcity'", TextView.class);
        target.tvWaitHappy = finder.findRequiredViewAsType(source, R.id.tv_wait_happy, "field 'tvWaitHappy'", TextView.class);
        target.rlWaitBackground = finder.findRequiredViewAsType(source, R.id.rl_wait_background, "field 'rlWaitBackground'", RelativeLayout.class);
        target.tvWaitOk = finder.findRequiredViewAsType(source, R.id.tv_wait_ok, "field 'tvWaitOk'", TextView.class);
        // These ids must hold a TimeButton and a ProgressBar, since WaitActivity calls setTimes,
        // start and setProgress on them.
        target.tvWaitTime = finder.findRequiredViewAsType(source, R.id.tv_wait_time, "field 'tvWaitTime'", TimeButton.class);
        target.seekbarWait = finder.findRequiredViewAsType(source, R.id.seekbar_wait, "field 'seekbarWait'", ProgressBar.class);
        target.tvWaitBasemoney = finder.findRequiredViewAsType(source, R.id.tv_wait_basemoney, "field 'tvWaitBasemoney'", TextView.class);
        target.tvWaitAddmoney = finder.findRequiredViewAsType(source, R.id.tv_wait_addmoney, "field 'tvWaitAddmoney'", TextView.class);
        target.tvWaitBi = finder.findRequiredViewAsType(source, R.id.tv_wait_bi, "field 'tvWaitBi'", TextView.class);
        target.ivWaitCancel = finder.findRequiredViewAsType(source, R.id.iv_wait_cancel, "field 'ivWaitCancel'", ImageView.class);
        // Lookup order does not matter, because each call resolves one id independently. That is
        // why activityWait can be bound after ivWaitCancel even though it is declared first in the
        // activity.
        target.activityWait = finder.findRequiredViewAsType(source, R.id.activity_wait, "field 'activityWait'", RelativeLayout.class);
        target.tvWaitTopic = finder.findRequiredViewAsType(source, R.id.tv_wait_topic, "field 'tvWaitTopic'", TextView.class);
        target.ivGoback = finder.findRequiredViewAsType(source, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
        target.ivGetOrderHao = finder.findRequiredViewAsType(source, R.id.iv_get_order_hao, "field 'ivGetOrderHao'", ImageView.class);
        // Field ivBackgroud is bound from id iv_bg; WaitActivity loads the blurred applicant image
        // into it.
        target.ivBackgroud = finder.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBackgroud'", ImageView.class);
        target.rippleImageView = finder.findRequiredViewAsType(source, R.id.rippleImageView, "field 'rippleImageView'", RippleImageView.class);
        target.spaceView = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
    }

    /**
     * Must run at most once, after the constructor. The views stay in their layout; only the
     * activity's references to them are dropped.
     */
    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivWaitHelp = null;
        target.ivWaitPic = null;
        target.rlWaitPic = null;
        target.tvWaitName = null;
        target.ivWaitSex = null;
        target.llWaitNamesex = null;
        target.tvWaitYearcity = null;
        target.tvWaitHappy = null;
        target.rlWaitBackground = null;
        target.tvWaitOk = null;
        target.tvWaitTime = null;
        target.seekbarWait = null;
        target.tvWaitBasemoney = null;
        target.tvWaitAddmoney = null;
        target.tvWaitBi = null;
        target.ivWaitCancel = null;
        target.activityWait = null;
        target.tvWaitTopic = null;
        target.ivGoback = null;
        target.ivGetOrderHao = null;
        target.ivBackgroud = null;
        target.rippleImageView = null;
        target.spaceView = null;

        // Clearing target last makes any later unbind fail at the check above.
        this.target = null;
    }

}
