/*
 * Binds the twenty-one views of the chat-over screen to fields of the activity and clears them on
 * unbind. The constructor finds each view by resource id in source. All but one are checked
 * against the class of their field, while the divider is taken as a plain View. unbind follows a
 * completed construction, nulls the same twenty-one fields, then drops the activity reference so
 * the binder holds none.
 */
package com.elrivo.social.ui.activity.chatoverActivity;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.elrivo.social.R;
import com.elrivo.social.view.CircleImg;

public class ChatoverActivityUnbinder<T extends ChatoverActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; the guard in unbind relies on this.
     */
    protected T target;

    public ChatoverActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // A missing id or a view of another class throws an IllegalStateException naming the
        // quoted field. Fields assigned before the failing lookup stay set.
        target.ivChatoverUserpic = finder.findRequiredViewAsType(source, R.id.iv_chatover_userpic, "field 'ivChatoverUserpic'", CircleImg.class);
        target.tvChatoverUsername = finder.findRequiredViewAsType(source, R.id.tv_chatover_username, "field 'tvChatoverUsername'", TextView.class);
        // The field is a CheckBox, so the layout must hold a CheckBox or a subclass at
        // tv_attention.
        target.tvAttention = finder.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", CheckBox.class);
        target.tvAgree = finder.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
        target.tvChatoverGetmoney = finder.findRequiredViewAsType(source, R.id.tv_chatover_getmoney, "field 'tvChatoverGetmoney'", TextView.class);
        target.tvChatoverGettime = finder.findRequiredViewAsType(source, R.id.tv_chatover_gettime, "field 'tvChatoverGettime'", TextView.class);
        target.rbVerygood = finder.findRequiredViewAsType(source, R.id.rb_verygood, "field 'rbVerygood'", RadioButton.class);
        target.rbHappy = finder.findRequiredViewAsType(source, R.id.rb_happy, "field 'rbHappy'", RadioButton.class);
        target.rbBad = finder.findRequiredViewAsType(source, R.id.rb_bad, "field 'rbBad'", RadioButton.class);
        // The radio group is bound as well as each of its three buttons, so both the group id and
        // the button ids must be in the layout.
        target.rgEvalute = finder.findRequiredViewAsType(source, R.id.rg_evalute, "field 'rgEvalute'", RadioGroup.class);
        target.rlChataboutGetmoney = finder.findRequiredViewAsType(source, R.id.rl_chatabout_getmoney, "field 'rlChataboutGetmoney'", RelativeLayout.class);
        target.etChatname = finder.findRequiredViewAsType(source, R.id.et_chatname, "field 'etChatname'", EditText.class);
        target.tvNeedmoney = finder.findRequiredViewAsType(source, R.id.tv_needmoney, "field 'tvNeedmoney'", TextView.class);
        target.tvTimelength = finder.findRequiredViewAsType(source, R.id.tv_timelength, "field 'tvTimelength'", TextView.class);
        target.tvIntroducer = finder.findRequiredViewAsType(source, R.id.tv_introducer, "field 'tvIntroducer'", TextView.class);
        target.llChatoverPutmoney = finder.findRequiredViewAsType(source, R.id.ll_chatover_putmoney, "field 'llChatoverPutmoney'", LinearLayout.class);
        target.llChatoverName = finder.findRequiredViewAsType(source, R.id.ll_chatover_name, "field 'llChatoverName'", LinearLayout.class);
        target.tbtnListener = finder.findRequiredViewAsType(source, R.id.tbtn_listener, "field 'tbtnListener'", ToggleButton.class);
        target.btnFinish = finder.findRequiredViewAsType(source, R.id.btn_finish, "field 'btnFinish'", Button.class);
        // findRequiredView does no class check, so a view of any type at divider_view is accepted.
        target.dividerView = finder.findRequiredView(source, R.id.divider_view, "field 'dividerView'");
        target.activityChatover = finder.findRequiredViewAsType(source, R.id.activity_chatover, "field 'activityChatover'", LinearLayout.class);
    }

    @Override public void unbind() {
        T target = this.target;
        // Only a null target throws, and that happens after an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivChatoverUserpic = null;
        target.tvChatoverUsername = null;
        target.tvAttention = null;
        target.tvAgree = null;
        target.tvChatoverGetmoney = null;
        target.tvChatoverGettime = null;
        target.rbVerygood = null;
        target.rbHappy = null;
        target.rbBad = null;
        target.rgEvalute = null;
        target.rlChataboutGetmoney = null;
        target.etChatname = null;
        target.tvNeedmoney = null;
        target.tvTimelength = null;
        target.tvIntroducer = null;
        target.llChatoverPutmoney = null;
        target.llChatoverName = null;
        target.tbtnListener = null;
        target.btnFinish = null;
        target.dividerView = null;
        target.activityChatover = null;

        // Cleared last, after the views, so a repeat call hits the guard above.
        this.target = null;
    }
}
