/*
 * Shows one order as a card: avatar, name with a sex icon, time, listen, comment and like counts,
 * and an icon that shows whether listening is already unlocked. The order comes from the arguments
 * bundle written by newInstance and read in initView, or later from updateView, and chatBean holds
 * it for the click handlers. Tapping the card body opens CommentActivity. Tapping the listen icon
 * either opens ChatCommentActivity or, for a locked order, shows a hint dialog once the wallet
 * balance has loaded; that dialog's confirm button then pays through payAndOpenChat or sends the
 * user to recharge.
 */
package com.elrivo.social.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elrivo.social.R;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.base.BaseFragment;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.model.OrderListItem;
import com.elrivo.social.model.OrderNoRequest;
import com.elrivo.social.model.WalletInfo;
import com.elrivo.social.request.DataCallback;
import com.elrivo.social.request.WalleDetailLoader;
import com.elrivo.social.ui.activity.chatCommentActivity.ChatCommentActivity;
import com.elrivo.social.ui.activity.commentActivity.CommentActivity;
import com.elrivo.social.ui.activity.myFiveActivity.RechargeActivity;
import com.elrivo.social.utils.DebugLog;
import com.elrivo.social.utils.TimeFormatter;
import com.elrivo.social.view.CircleImg;

import org.greenrobot.eventbus.EventBus;

public class CardFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.card_num_tv)
    TextView cardNumTv;
    @BindView(R.id.iv_card_go)
    ImageView ivCardGo;
    @BindView(R.id.iv_card_userpic)
    CircleImg ivCardUserpic;
    @BindView(R.id.tv_card_username)
    TextView tvCardUsername;
    @BindView(R.id.tv_card_time)
    TextView tvCardTime;
    @BindView(R.id.tv_card_listener)
    TextView tvCardListener;
    @BindView(R.id.tv_card_comment)
    TextView tvCardComment;
    @BindView(R.id.tv_card_good)
    TextView tvCardGood;
    @BindView(R.id.ll_card)
    LinearLayout llCard;
    /**
     * Confirm button of the hint dialog; it is null until showHintDialog has run, and onClick
     * reads its label to choose between paying and recharging.
     */
    private TextView hintConfirmTv;

    private static final String CHAT_KEY = "chat_key";
    private static final String INDEX_KEY = "index_key";
    /**
     * The order shown by this card, set from the arguments in initView or by updateView. onClick
     * and payAndOpenChat read it, so a fragment made with the no-argument newInstance needs
     * updateView before any click.
     */
    private OrderListItem chatBean;
    /**
     * Assigned only when the wallet request succeeds, so both places that dismiss it check for
     * null first.
     */
    private AlertDialog hintDialog;

    public static CardFragment newInstance(int index, OrderListItem chat) {
        CardFragment fragment = new CardFragment();
        Bundle args = new Bundle();
        args.putInt(INDEX_KEY, index);
        args.putSerializable(CHAT_KEY, chat);
        fragment.setArguments(args);
        return fragment;
    }

    public static CardFragment newInstance() {
        return new CardFragment();
    }

    @Override
    public void initView() {

        Bundle arguments = getArguments();
        if (arguments != null) {
            chatBean = (OrderListItem) arguments.getSerializable(CHAT_KEY);
            if (!"".equals(chatBean.getOrderTitle())) {
                cardNumTv.setText(chatBean.getOrderTitle());
            }
            ImageLoader.loadThumbnail(getActivity(), chatBean.getUserImg(), ivCardUserpic);
            String time = chatBean.getCreateTime();
            // A missing or empty create time falls back to the current time, so the card always
            // shows a formatted time.
            if (TextUtils.isEmpty(time)) {
                time = TimeFormatter.getCurrentTime();
            }
            tvCardTime.setText(TimeFormatter.formatDisplayTime(time));
            tvCardUsername.setText(chatBean.getUserNickName());
            // Sex "2" gets the woman icon, and any other value, null included, gets the man icon,
            // drawn at the right end of the name.
            if ("2".equals(chatBean.getSex())) {
                tvCardUsername.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ContextCompat.getDrawable(getActivity(), R.mipmap.woman), null);
            } else {
                tvCardUsername.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ContextCompat.getDrawable(getActivity(), R.mipmap.man), null);
            }
            tvCardListener.setText(chatBean.getTtNum());
            tvCardComment.setText(chatBean.getPlNum());
            tvCardGood.setText(chatBean.getZanNum());
            DebugLog.debug("chatBean.getIfListen()====INDEX_KEY==" + chatBean.getOrderTitle() + "====" + chatBean.getIfListen() + "===");
            // Listen flag "1" shows the blue listening icon; any other value shows the plain go
            // icon.
            if (chatBean.getIfListen().equals("1")) {
                ivCardGo.setImageResource(R.mipmap.my_listener_blue);
            } else {
                ivCardGo.setImageResource(R.mipmap.go_listener);
            }

        }
        ivCardGo.setOnClickListener(this);
        llCard.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_card;
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    /**
     * Refreshes a card that is already created with a new order. Unlike initView, it formats the
     * time with formatListTime, has no current-time fallback and leaves the sex icon as it is, so
     * the views must already be bound.
     */
    public void updateView(OrderListItem orderListItem) {
        this.chatBean = orderListItem;
        if (!"".equals(chatBean.getOrderTitle())) {
            cardNumTv.setText(chatBean.getOrderTitle());
        }
        ImageLoader.loadThumbnail(getActivity(), chatBean.getUserImg(), ivCardUserpic);
        tvCardTime.setText(TimeFormatter.formatListTime(chatBean.getCreateTime()));
        tvCardUsername.setText(chatBean.getUserNickName());
        tvCardListener.setText(chatBean.getTtNum());
        tvCardComment.setText(chatBean.getPlNum());
        tvCardGood.setText(chatBean.getZanNum());
        if (chatBean.getIfListen().equals("1")) {
            ivCardGo.setImageResource(R.mipmap.my_listener_blue);
        } else {
            ivCardGo.setImageResource(R.mipmap.go_listener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_card_go:
                // Only flag "0" asks the user to pay; any other value opens the chat directly. For
                // example, flag "2" shows the go icon because it is not "1", yet a tap skips the
                // dialog.
                if ("0".equals(chatBean.getIfListen())) {
                    showHintDialog();
                } else {
                    Intent intent = new Intent(getContext(), ChatCommentActivity.class);
                    intent.putExtra("orderNo", chatBean.getOrderNo());
                    startActivity(intent);
                }
                break;
            // This id belongs to the dialog view, which registered this fragment as its listener
            // in showHintDialog. If the balance was below 1, the label was replaced, so a tap
            // opens RechargeActivity instead of paying.
            case R.id.tv_hint_confirm:
                if (hintConfirmTv.getText().toString().equals("确认支付")) {
                    payAndOpenChat();
                } else {
                    startActivity(new Intent(getContext(), RechargeActivity.class));
                }
                break;
            case R.id.tv_hint_cancel:
                if (hintDialog != null) {
                    hintDialog.dismiss();
                }
                break;
            case R.id.ll_card:
                Intent intent = new Intent(getActivity(), CommentActivity.class);
                // CommentActivity gets the order number under "orderNum", while
                // ChatCommentActivity gets it under "orderNo".
                intent.putExtra("orderNum", chatBean.getOrderNo());
                startActivity(intent);
                break;
        }
    }


    /**
     * Asks the server to unlock listening for this order. The loading hooks are empty, so no
     * progress is shown while the request runs.
     */
    public void payAndOpenChat() {
        OrderNoRequest orderNoRequest = new OrderNoRequest(chatBean.getOrderNo());
        ApiClient.getInstance().payToListen(orderNoRequest, new BaseObserver<BaseResponse>() {

            @Override
            protected void hideLoading() {
            }

            @Override
            protected void showLoading() {
            }

            @Override
            protected void onSuccess(BaseResponse result) {
                if (result.isSuccess()) {
                    // A plain String event is posted on the default bus before the chat opens, so
                    // subscribers to String events receive it.
                    EventBus.getDefault().post("nihao");
                    Intent intent = new Intent(getContext(), ChatCommentActivity.class);
                    intent.putExtra("orderNo", chatBean.getOrderNo());
                    startActivity(intent);
                    if (hintDialog != null) {
                        hintDialog.dismiss();
                    }
                } else {
                    // A reply that is not a success shows the server's message and leaves the
                    // dialog open.
                    showToast(result.getMessage());
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {
                showToast(e.getMessage());
            }

        });


    }

    /**
     * Listeners are attached before the balance request, and the dialog is created only inside its
     * callback. When the wallet call returns no data, nothing appears and hintDialog stays as it
     * was.
     */
    private void showHintDialog() {
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.hint_dialog, null);
        TextView titleTv = (TextView) dialogView.findViewById(R.id.tv_hint_title);
        TextView balanceTv = (TextView) dialogView.findViewById(R.id.tv_hint_balance);
        hintConfirmTv = (TextView) dialogView.findViewById(R.id.tv_hint_confirm);
        TextView cancelTv = (TextView) dialogView.findViewById(R.id.tv_hint_cancel);

        cancelTv.setOnClickListener(this);
        hintConfirmTv.setOnClickListener(this);

        new WalleDetailLoader().getWalleDetail(new DataCallback<BaseResponse<WalletInfo>>() {
            @Override
            public void onResult(BaseResponse<WalletInfo> result) {
                if (result.isSuccessWithData()) {
                    String balance = result.getData().getAccountMoney();
                    balanceTv.setText("当前余额：" + " ¥" + balance);
                    // The balance is parsed as a double. "0.50" gives 0.5, which is below 1, so
                    // the title and confirm label switch to recharge; "3.00" keeps the layout's
                    // texts.
                    if (Double.valueOf(balance) < 1) {
                        titleTv.setText("余额不足，请充值");
                        hintConfirmTv.setText("去充值");
                    }

                    hintDialog = new AlertDialog.Builder(getActivity(), -3)
                            .setView(dialogView).show();
                }
            }
        });
    }
}
