/*
 * Links the fourteen view fields of an OrderReponseActivity to their views by id, with the custom
 * views (LRecyclerView, CircleImg, TimeButton, CircularProgressBar2) requested at their own types.
 * The constructor sets every field, and unbind sets the same fields back to null exactly once.
 */
package com.elrivo.social.five.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.elrivo.social.view.CircleImg;
import com.elrivo.social.view.CircularProgressBar2;
import com.elrivo.social.view.TimeButton;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;

public class OrderReponseActivity_ViewBinding<T extends OrderReponseActivity> implements Unbinder {
    protected T target;

    /**
     * Each field is required: if an id is missing from source or its view has another type,
     * ButterKnife throws, naming the field in its message.
     */
    public OrderReponseActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.lvResponse = finder.findRequiredViewAsType(source, R.id.lv_response, "field 'lvResponse'", LRecyclerView.class);
        // mFrameLayout is found by the id activity_reponse, so that view must be a FrameLayout.
        target.mFrameLayout = finder.findRequiredViewAsType(source, R.id.activity_reponse, "field 'mFrameLayout'", FrameLayout.class);
        target.ivChataboutPic = finder.findRequiredViewAsType(source, R.id.iv_chatabout_pic, "field 'ivChataboutPic'", CircleImg.class);
        target.txtContent = finder.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
        // The remaining-time view must be a TimeButton; a plain TextView at this id would fail the
        // type check.
        target.tvRemainingtime = finder.findRequiredViewAsType(source, R.id.tv_remainingtime, "field 'tvRemainingtime'", TimeButton.class);
        target.tvChooseAddmoney = finder.findRequiredViewAsType(source, R.id.tv_choose_addmoney, "field 'tvChooseAddmoney'", TextView.class);
        target.tvChooseThankfee = finder.findRequiredViewAsType(source, R.id.tv_choose_thankfee, "field 'tvChooseThankfee'", TextView.class);
        target.tvResponseNumber = finder.findRequiredViewAsType(source, R.id.tv_response_number, "field 'tvResponseNumber'", TextView.class);
        // The progress view must be the custom CircularProgressBar2 class.
        target.customProgress = finder.findRequiredViewAsType(source, R.id.custom_progress, "field 'customProgress'", CircularProgressBar2.class);
        target.ImgCheck = finder.findRequiredViewAsType(source, R.id.img_check, "field 'ImgCheck'", ImageView.class);
        target.ivShareMenu = finder.findRequiredViewAsType(source, R.id.iv_share_menu, "field 'ivShareMenu'", ImageView.class);
        target.ivBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.imgVoice = finder.findRequiredViewAsType(source, R.id.img_voice, "field 'imgVoice'", ImageView.class);
        target.txtcheck = finder.findRequiredViewAsType(source, R.id.txt_check, "field 'txtcheck'", TextView.class);
    }

    /**
     * Clears the same fourteen fields the constructor set; a second call throws because target is
     * already null.
     */
    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lvResponse = null;
        target.mFrameLayout = null;
        target.ivChataboutPic = null;
        target.txtContent = null;
        target.tvRemainingtime = null;
        target.tvChooseAddmoney = null;
        target.tvChooseThankfee = null;
        target.tvResponseNumber = null;
        target.customProgress = null;
        target.ImgCheck = null;
        target.ivShareMenu = null;
        target.ivBack = null;
        target.imgVoice = null;
        target.txtcheck = null;

        // Releasing target ends the binding's hold on the activity.
        this.target = null;
    }
}
