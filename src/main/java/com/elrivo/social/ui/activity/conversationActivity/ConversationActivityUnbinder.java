/*
 * Looks up ten views of a ConversationActivity in the given source and stores them straight into
 * the activity's fields, then clears those fields on unbind. The constructor does every lookup at
 * once, and each findRequiredViewAsType call throws, naming the field, when the id is absent or
 * the view has another type. unbind nulls every field and then drops the target, so a second
 * unbind throws.
 */
package com.elrivo.social.ui.activity.conversationActivity;

import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.CircleImg;

public class ConversationActivityUnbinder<T extends ConversationActivity> implements Unbinder {
    /**
     * Null after unbind, which is what marks the bindings as already cleared.
     */
    protected T target;

    public ConversationActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.activityConversation = finder.findRequiredViewAsType(source, R.id.activity_conversation, "field 'activityConversation'", RelativeLayout.class);
        target.ivGoback = finder.findRequiredViewAsType(source, R.id.iv_goback, "field 'ivGoback'", ImageView.class);
        target.llConversationTitle = finder.findRequiredViewAsType(source, R.id.ll_conversation_title, "field 'llConversationTitle'", LinearLayout.class);
        target.tvConversationTitle = finder.findRequiredViewAsType(source, R.id.tv_conversation_title, "field 'tvConversationTitle'", TextView.class);
        target.ivConversationPic = finder.findRequiredViewAsType(source, R.id.iv_conversation_pic, "field 'ivConversationPic'", CircleImg.class);
        target.ivConversationRight = finder.findRequiredViewAsType(source, R.id.iv_conversation_right, "field 'ivConversationRight'", ImageView.class);
        target.lvRechargeWallet = finder.findRequiredViewAsType(source, R.id.lv_recharge_wallet, "field 'lvRechargeWallet'", TextView.class);
        target.chatTime = finder.findRequiredViewAsType(source, R.id.chat_time, "field 'chatTime'", Chronometer.class);
        target.iVBg = finder.findRequiredViewAsType(source, R.id.iv_bg, "field 'iVBg'", ImageView.class);
        // spaceView is kept as a plain View, so it needs no type check and uses findRequiredView.
        target.spaceView = finder.findRequiredView(source, R.id.space_view, "field 'spaceView'");
    }

    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Each field set in the constructor needs a matching null here, or the activity keeps that
        // view after unbind.
        target.activityConversation = null;
        target.ivGoback = null;
        target.llConversationTitle = null;
        target.tvConversationTitle = null;
        target.ivConversationPic = null;
        target.ivConversationRight = null;
        target.lvRechargeWallet = null;
        target.chatTime = null;
        target.iVBg = null;
        target.spaceView = null;

        // Cleared only after the fields, so a null target means every binding is gone.
        this.target = null;
    }
}
