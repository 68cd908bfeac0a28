/*
 * Inflates an invite form with an extra-fee input, a unit price label, a voice-chat checkbox and
 * an invite image, and exposes getters for the fee figures and chat type. The checkbox mirrors its
 * checked state onto the voice icon and label through their selected state. A tap on the invite
 * image is forwarded to a single OnClickInviteListener. price starts at 0 until setTalkaboutPrice
 * is called, so getBaseFee gives "0.0" before that.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.R;

public class InviteSendView extends FrameLayout {
    @BindView(R.id.et_talkabout_addfee)
    EditText mEtTalkaboutAddFee;
    @BindView(R.id.tv_talkabout_price)
    TextView mTvTalkaboutPrice;
    @BindView(R.id.cbox_chat_voice)
    CheckBox mCBoxChatVoice;
    @BindView(R.id.iv_link_voice)
    ImageView mIvLinkVoice;
    @BindView(R.id.tv_link_voice)
    TextView mTvLinkVoice;
    @BindView(R.id.iv_invite)
    ImageView mIvInvite;
    private double price;
    private OnClickInviteListener inviteListener;
    private InputMethodManager inputMethodManager;

    public InviteSendView(@NonNull Context context) {
        this(context, null);
    }

    public InviteSendView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InviteSendView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot set to true, the layout is placed inside this FrameLayout. Binding
        // must follow so the fields are non-null before any listener is set.
        View view = LayoutInflater.from(context).inflate(R.layout.view_send_invite, this, true);
        ButterKnife.bind(this, view);
        // The input method service is fetched once here and reused by hideKeyboard.
        inputMethodManager = (InputMethodManager) mEtTalkaboutAddFee.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The checkbox, icon and label all start unselected; later checkbox changes reach the
        // other two through the listener below.
        mCBoxChatVoice.setChecked(false);
        mCBoxChatVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mIvLinkVoice.setSelected(isChecked);
                mTvLinkVoice.setSelected(isChecked);
            }
        });
        mIvLinkVoice.setSelected(false);
        mTvLinkVoice.setSelected(false);
        mIvInvite.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inviteListener != null) {
                    // The listener receives the invite image itself.
                    inviteListener.onClickInvite(mIvInvite);
                }
            }
        });
    }

    /**
     * 设置基础费用
     *
     * @param price 单价
     */
    public void setTalkaboutPrice(String price) {
        // The string is parsed for the fee calculation and also shown as given; text that is not a
        // number makes Double.valueOf throw NumberFormatException.
        this.price = Double.valueOf(price);
        mTvTalkaboutPrice.setText(price);
    }

    /**
     * 获取邀请消耗基本费用 = 单价 * 5
     *
     * @return
     */
    public String getBaseFee() {
        // Concatenating a double yields Java's default double text, e.g. a price of 2.5 gives
        // "12.5" and a price of 2 gives "10.0".
        return price * 5 + "";
    }

    /**
     * 获取追加费用
     *
     * @return
     */
    public String getAddFee() {
        String addFee = mEtTalkaboutAddFee.getText().toString();
        // Empty input counts as "0"; any other text is returned as typed, without parsing.
        if (TextUtils.isEmpty(addFee)) {
            return "0";
        }
        return addFee;
    }

    /**
     * 获取聊天类型：选中语音为1，否则为0
     *
     * @return
     */
    public int getChatType() {
        return mCBoxChatVoice.isChecked() ? 1 : 0;
    }

    /**
     * 获取发送按钮
     *
     * @return
     */
    public ImageView getIvInvite() {
        return mIvInvite;
    }


    /**
     * 隐藏输入框
     *
     * @param view
     */
    public boolean hideKeyboard(View view) {
        boolean hidden = false;
        // A hide request is sent only when the input method reports the view as active, and the
        // return value tells whether one was sent.
        if (inputMethodManager.isActive(view)) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            hidden = true;
        }
        return hidden;
    }

    public interface OnClickInviteListener {
        void onClickInvite(View v);
    }

    /**
     * 设置监听器回调
     *
     * @param listener
     */
    public void setOnClickInviteListener(OnClickInviteListener listener) {
        inviteListener = listener;
    }
}
