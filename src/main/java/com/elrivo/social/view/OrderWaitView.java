/*
 * A waiting card for an order that shows the total, a fee breakdown, a type label with a tip, and
 * a countdown in a TimeButton. A tap on the cancel icon and the end of the countdown are both
 * forwarded to one OrderWaitCallback, and are ignored when none is set. Callers fill in the text
 * through the setters and control the timer with startCountdown and stopCountdown.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.social.R;
import com.elrivo.social.utils.MoneyFormatter;

public class OrderWaitView extends FrameLayout {
    @BindView(R.id.iv_hao_flag)
    ImageView mIvHaoFlag;
    @BindView(R.id.tv_all_money)
    TextView mTvAllMoney;
    @BindView(R.id.tv_order_detail)
    TextView mTvOrderDetail;
    @BindView(R.id.tv_chat_tip_msg)
    TextView mTvChatTipMsg;
    @BindView(R.id.tv_wait_time)
    TimeButton mBtnWaitTime;
    @BindView(R.id.tv_order_type)
    TextView mTvOrderType;
    @BindView(R.id.tv_chat_type_content)
    TextView mTvChatTypeContent;
    @BindView(R.id.tv_chat_type)
    TextView mTvChatType;
    @BindView(R.id.iv_cancel)
    ImageView mIvCancel;

    private OrderWaitCallback listener;

    public OrderWaitView(@NonNull Context context) {
        this(context, null);
    }

    public OrderWaitView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderWaitView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_order_wait, this, true));
        // A tap on the cancel icon is forwarded only when a callback is registered.
        mIvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        // When the countdown ends, this is passed on as onTimeComplete to the same callback.
        mBtnWaitTime.setOnTimeCompleteListener(new TimeButton.OnTimeCompleteListener() {
            @Override
            public void onTimeComplete() {
                if (listener != null) {
                    listener.onTimeComplete();
                }
            }
        });
    }

    /**
     * The duration is set before start so that the timer runs from the new value. Its unit is
     * whatever TimeButton.setTimes expects.
     */
    public void startCountdown(long time) {
        mBtnWaitTime.setTimes(time);
        mBtnWaitTime.start();
    }

    public void stopCountdown() {
        if (mBtnWaitTime != null) {
            mBtnWaitTime.stop();
        }
    }

    /**
     * Uses MoneyFormatter.formatAmount, whereas the payment views use formatMoney.
     */
    public void setAllMoney(String money) {
        mTvAllMoney.setText("¥ " + MoneyFormatter.formatAmount(money));
    }

    /**
     * Builds the breakdown text. For example, orderType 1, money "30" and addFee "10" give "(" +
     * formatAmount("30") + "元感谢费+" + formatAmount("10") + "元豪赏)". Any orderType other than 1 gets
     * the invitation-fee wording.
     */
    public void setOrderDetail(int orderType, String money, String addFee) {
        String start = MoneyFormatter.formatAmount(money) + "元" + (orderType == 1 ? "感谢费" : "邀约费");
        String end = "";
        // The bonus part is left out when addFee is empty or exactly "0".
        if (!TextUtils.isEmpty(addFee) && !"0".equals(addFee)) {
            end = "+" + MoneyFormatter.formatAmount(addFee) + "元豪赏";
        }
        mTvOrderDetail.setText("(" + start + end + ")");

        // 没有豪赏时不显示豪赏标记
        double addFeeValue = TextUtils.isEmpty(addFee) ? 0 : Double.parseDouble(addFee);
        // A non-empty addFee must parse as a number, because Double.parseDouble throws otherwise.
        // An empty addFee counts as 0 and hides the flag.
        mIvHaoFlag.setVisibility(addFeeValue == 0 ? GONE : VISIBLE);
    }

    public void setChatTipMsg(int strId) {
        mTvChatTipMsg.setText(getResources().getString(strId));
    }

    public void setChatTipMsg(String tip) {
        mTvChatTipMsg.setText(tip);
    }

    /**
     * 1 sets the topic label and the waitok tip, and 2 sets the time label and the chat_waitok
     * tip. Any other value changes nothing.
     */
    public void setOrderType(int orderType) {
        switch (orderType) {
            case 1:
                mTvOrderType.setText("话题：");
                setChatTipMsg(R.string.waitok);
                break;
            case 2:
                mTvOrderType.setText("时间：");
                setChatTipMsg(R.string.chat_waitok);
                break;
            default:
                break;
        }
    }

    /**
     * Only chatType 1 shows the chat-type label.
     */
    public void setChatType(int chatType) {
        mTvChatType.setVisibility(chatType == 1 ? VISIBLE : GONE);
    }

    public void setOrderTypeContent(String tip) {
        mTvChatTypeContent.setText(tip);
    }

    public void setOnClickCancelListener(OrderWaitCallback listener) {
        this.listener = listener;
    }

    /**
     * Receives the cancel tap and the end of the countdown.
     */
    public interface OrderWaitCallback {
        void onCancel();

        void onTimeComplete();
    }
}
