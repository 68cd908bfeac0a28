/*
 * Shows one order card built from a ChatBean and turns taps into either the comments screen or an
 * attempt to grab the order, which on success opens the chat. For non-VIP users the grab can go
 * through a payment dialog whose content view reports the chosen option. The payment outcome comes
 * back later as a PayResultEvent, and only a success leads on to submitOrder. initView must run
 * before any tap, since it reads the arguments, wires the listeners and builds the dialog that the
 * later steps reuse.
 */
package com.elrivo.social.master.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.pay.AlipayPayer;
import com.elrivo.social.pay.WalletRechargePay;
import com.elrivo.social.bean.ChatBean;
import com.elrivo.social.bean.GrabOrderRequest;
import com.elrivo.social.bean.PayResultEvent;
import com.elrivo.social.bean.WalletInfo;
import com.elrivo.social.base.FiveBaseFragment;
import com.elrivo.social.http.ApiClient;
import com.elrivo.social.http.ApiError;
import com.elrivo.social.http.ApiResponse;
import com.elrivo.social.http.ResponseCallback;
import com.elrivo.social.api.WalletApi;
import com.elrivo.social.api.WalletCallback;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.ui.activity.commentActivity.CommentActivity;
import com.elrivo.social.utils.ActivityNavigator;
import com.elrivo.social.utils.DensityUtil;
import com.elrivo.social.utils.Logger;
import com.elrivo.social.utils.TimeUtils;
import com.elrivo.social.view.CircleImg;
import com.elrivo.social.view.ListenerView;

import org.greenrobot.eventbus.Subscribe;

public class CardFragment extends FiveBaseFragment implements View.OnClickListener {

    /**
     * Bundle keys for the arguments set in newInstance; initView reads the bean back through
     * CHAT_KEY.
     */
    private static final String INDEX_KEY = "index_key";
    private static final String CHAT_KEY = "chat_key";

    @BindView(R.id.iv_card_userpic)
    CircleImg ivCardUserpic;
    @BindView(R.id.ll_card)
    LinearLayout llCard;
    @BindView(R.id.iv_card_go)
    ImageView ivCardGo;
    @BindView(R.id.tv_card_good)
    TextView tvCardGood;
    @BindView(R.id.tv_card_comment)
    TextView tvCardComment;
    @BindView(R.id.tv_card_listener)
    TextView tvCardListener;
    @BindView(R.id.tv_card_username)
    TextView tvCardUsername;
    @BindView(R.id.tv_card_time)
    TextView tvCardTime;
    @BindView(R.id.card_num_tv)
    TextView cardNumTv;

    private TextView tvTitle;

    /**
     * The card's data, set from the arguments in initView or replaced by bindData; a fragment made
     * by newEmptyInstance has none until bindData is called.
     */
    private ChatBean chatBean;
    /**
     * Content of the payment dialog: it reports the chosen payment option and a close request, and
     * shows the balance set in fetchWalletBalance.
     */
    private ListenerView listenerView;
    /**
     * Built once in initDialog and shared by fetchWalletBalance, which shows it, and by
     * dismissDialog and submitOrder, which close it.
     */
    private AlertDialog dialog;

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_card;
    }


    /**
     * Packs the position and the bean into the arguments so the card can be rebuilt from the
     * Bundle; putSerializable requires ChatBean to be Serializable.
     */
    public static CardFragment newInstance(int index, ChatBean chatBean) {

        CardFragment fragment = new CardFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(INDEX_KEY, index);
        bundle.putSerializable(CHAT_KEY, chatBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Leaves the arguments unset, so initView skips the data block and only wires the listeners
     * and the dialog; data can arrive later through bindData.
     */
    public static CardFragment newEmptyInstance() {

        CardFragment fragment = new CardFragment();
        return fragment;
    }

    @Override
    public void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            chatBean = (ChatBean) bundle.getSerializable(CHAT_KEY);
            // An empty card number keeps whatever text the layout gives the view.
            if (!("").equals(chatBean.getCardNum())){
                cardNumTv.setText(chatBean.getCardNum());
            }
            ImageLoader.loadAvatar(getActivity(), chatBean.getUserPic(), ivCardUserpic);
            String time = chatBean.getTime();
            // A missing or empty time is replaced by the current time before formatting.
            if (TextUtils.isEmpty(time)) {
                time = TimeUtils.getCurrentTime();
            }
            tvCardTime.setText(TimeUtils.formatTime(time));
            tvCardUsername.setText(chatBean.getUserName());
            // Sex "2" puts the woman icon right of the name; any other value, null included, gets
            // the man icon.
            if ("2".equals(chatBean.getSex())) {
                tvCardUsername.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.mipmap.woman), null);
            } else {
                tvCardUsername.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.mipmap.man), null);
            }
            tvCardListener.setText(chatBean.getListenCount());
            tvCardComment.setText(chatBean.getCommentCount());
            tvCardGood.setText(chatBean.getGoodCount());
            Logger.debug("chatBean.getIfListen()====INDEX_KEY==" + chatBean.getCardNum() + "====" + chatBean.getIfListen() + "===");
            // The go-listen image appears only for a non-VIP user on a card whose flag is "0"; a
            // VIP user, or a card with flag "1", gets the blue icon.
            if (!App.getInstance().isVip() && chatBean.getIfListen().equals("0")) {
                ivCardGo.setImageResource(R.mipmap.go_listener);
            } else {
                ivCardGo.setImageResource(R.mipmap.my_listener_blue);

            }

        }
        // Listeners are attached even without arguments; the card body click checks for a missing
        // bean before using it.
        ivCardGo.setOnClickListener(this);
        llCard.setOnClickListener(this);

        //初始化dialog
        initDialog();

    }

    private void initDialog() {

        listenerView = new ListenerView(mContext);
        listenerView.setOnClickListenerViewListener(new ListenerView.ListenerViewCallback() {
            @Override
            public void onPay(int position) {
                //支付
                pay(position);
            }

            @Override
            public void onClose() {
                dismissDialog();
            }
        });

        // The dialog is created here but not shown; fetchWalletBalance shows it once the balance
        // is in. Its width is fixed at 272 dp and its height wraps the content.
        dialog = new AlertDialog.Builder(getActivity(), -3)
                .setView(listenerView)
                .create();

        dialog.getWindow().setLayout(DensityUtil.dp2px(272.0F), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    //支付
    private void pay(int position) {
        // Positions 1 and 2 start a 1.00 payment through Alipay or a wallet recharge, whose
        // outcome returns as a PayResultEvent; position 3 grabs the order at once with no payment
        // step here; any other position does nothing.
        switch (position) {
            case 1:
                new AlipayPayer(getActivity()).pay("1.00", null, null);
                break;
            case 2:
                new WalletRechargePay(getActivity()).pay("1.00", null);
                break;
            case 3:
                submitOrder();
                break;
        }
    }

    @Subscribe
    public void onEventMainThrad(PayResultEvent event) {

        if ("0".equals(event.getCode())) {
            //付款成功
            submitOrder();
        } else if ("-1".equals(event.getCode())) {
            //付款失败
            showToast("支付失败");
        } else if ("-2".equals(event.getCode())) {
            //用户取消付款
            showToast("支付取消");
        }
    }

    /**
     * Closes the dialog only when it exists and is showing, so calling it before initDialog or
     * twice has no effect.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Refreshes the card in place for a new bean. Unlike initView it uses formatShortTime with no
     * fallback for an empty time, leaves the sex icon as it was, and picks the go icon from the
     * flag alone: "1" gives the blue icon, anything else the go-listen one, whatever the VIP
     * state.
     */
    public void bindData(ChatBean chatBean) {
        this.chatBean = chatBean;

        if (!("").equals(this.chatBean.getCardNum())){
            cardNumTv.setText(this.chatBean.getCardNum());
        }
        ImageLoader.loadAvatar(getActivity(), this.chatBean.getUserPic(), ivCardUserpic);
        tvCardTime.setText(TimeUtils.formatShortTime(this.chatBean.getTime()));
        tvCardUsername.setText(this.chatBean.getUserName());
        tvCardListener.setText(this.chatBean.getListenCount());
        tvCardComment.setText(this.chatBean.getCommentCount());
        tvCardGood.setText(this.chatBean.getGoodCount());
        if (this.chatBean.getIfListen().equals("1")) {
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_card:
                // A card made by newEmptyInstance that never got bindData has no bean, so the tap
                // does nothing.
                if (chatBean == null) {
                    break;
                }
                Intent intent = new Intent(getActivity(), CommentActivity.class);
                intent.putExtra("orderNum", chatBean.getOrderNum());
                startActivity(intent);
                break;
            case R.id.iv_card_go:
                // VIP users grab the order straight away; non-VIP users on a flag "0" card load
                // the balance and pay through the dialog first; any other flag opens the chat,
                // with the bean's type text parsed as an int, e.g. "2" becomes 2.
                if (App.getInstance().isVip()) {
                    submitOrder();
                } else {
                    if ("0".equals(chatBean.getIfListen())) {
                        fetchWalletBalance();
                    } else {
                        ActivityNavigator.openChat(getActivity(), Integer.parseInt(chatBean.getType()), chatBean.getOrderNum());
                    }
                }
                break;
        }
    }


    private void fetchWalletBalance() {
        WalletApi walletApi = new WalletApi();
        // The dialog is shown only after a successful reply, with the balance parsed from its
        // text, e.g. "12.50" becomes 12.5; a failed reply shows the server's message and no
        // dialog.
        walletApi.getWalleDetail(new WalletCallback<ApiResponse<WalletInfo>>() {
            @Override
            public void onResult(ApiResponse<WalletInfo> response) {
                if (response.isSuccessful()) {
                    WalletInfo info = response.getData();
                    String balanceStr = info.getBalance();
                    listenerView.setBalance(Double.valueOf(balanceStr));

                    // Skips show when the dialog is already up, so repeated taps do not show it
                    // twice.
                    if (dialog != null && !dialog.isShowing()) {
                        dialog.show();
                    }
                } else {
                    showToast(response.getMsg());
                }
            }
        });
    }

    /**
     * 提交订单
     */
    public void submitOrder() {
        // Grabs the order for the current bean's order number. A transport error reaches onError,
        // which closes the dialog and shows a toast.
        GrabOrderRequest request = new GrabOrderRequest(chatBean.getOrderNum());
        // The request carries only the bean's order number, so chatBean must be set before this
        // runs.
        ApiClient.getInstance().grabOrder(request, new ResponseCallback<ApiResponse>() {

            @Override
            protected void onStart() {

            }

            @Override
            protected void onFinish() {

            }

            @Override
            protected void onSuccess(ApiResponse response) {

                // The dialog closes on every reply, accepted or not; on acceptance the chat opens
                // with the bean's type parsed as an int, otherwise the server's message is shown.
                if(dialog != null) dialog.dismiss();
                if (response.isOk()) {
                    ActivityNavigator.openChat(getActivity(), Integer.parseInt(chatBean.getType()), chatBean.getOrderNum());
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onError(ApiError.ErrorInfo error) {
                dismissDialog();
                showToast("网络不给力啊，再试一次吧");
            }

        });
    }
}
