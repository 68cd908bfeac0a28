/*
 * Displays one order's applicant details next to a countdown, keyed by the order number from the
 * launching Intent. initData fetches the order detail. On success the views are filled, and
 * startCountdown sets a limit of 300 minus the time already elapsed. That limit drives a
 * TimeButton and, through a Timer and a Handler, a ProgressBar. The screen closes when that time
 * runs out, on a successful cancel, on back, or on an EventBus message for the same order, where
 * message 3 opens a private chat first.
 */
package com.elrivo.social.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.ApiResponse;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.base.BaseActivity;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.model.OrderDetailInfo;
import com.elrivo.social.model.OrderNoRequest;
import com.elrivo.social.model.ValueHolder;
import com.elrivo.social.im.OrderInfo;
import com.elrivo.social.utils.ActionLogger;
import com.elrivo.social.utils.FormatUtils;
import com.elrivo.social.view.CircleImg;
import com.elrivo.social.view.RippleImageView;
import com.elrivo.social.view.TimeButton;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaitActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.activity_wait)
    RelativeLayout activityWait;
    @BindView(R.id.iv_wait_help)
    ImageView ivWaitHelp;
    @BindView(R.id.iv_wait_pic)
    CircleImg ivWaitPic;
    @BindView(R.id.rl_wait_pic)
    RelativeLayout rlWaitPic;
    @BindView(R.id.tv_wait_name)
    TextView tvWaitName;
    @BindView(R.id.iv_wait_sex)
    ImageView ivWaitSex;
    @BindView(R.id.ll_wait_namesex)
    LinearLayout llWaitNamesex;
    @BindView(R.id.tv_wait_yearcity)
    TextView tvWaitYearcity;
    @BindView(R.id.tv_wait_happy)
    TextView tvWaitHappy;
    @BindView(R.id.rl_wait_background)
    RelativeLayout rlWaitBackground;
    @BindView(R.id.tv_wait_ok)
    TextView tvWaitOk;
    @BindView(R.id.tv_wait_time)
    TimeButton tvWaitTime;
    @BindView(R.id.seekbar_wait)
    ProgressBar seekbarWait;
    @BindView(R.id.tv_wait_basemoney)
    TextView tvWaitBasemoney;
    @BindView(R.id.tv_wait_addmoney)
    TextView tvWaitAddmoney;
    @BindView(R.id.tv_wait_bi)
    TextView tvWaitBi;
    @BindView(R.id.iv_wait_cancel)
    ImageView ivWaitCancel;
    @BindView(R.id.tv_wait_topic)
    TextView tvWaitTopic;
    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.iv_get_order_hao)
    ImageView ivGetOrderHao;
    @BindView(R.id.iv_bg)
    ImageView ivBackgroud;
    @BindView(R.id.rippleImageView)
    RippleImageView rippleImageView;
    @BindView(R.id.space_view)
    View spaceView;
    /**
     * Null until the detail request succeeds. openChat reads it and skips the chat
     * while it is still null.
     */
    private OrderDetailInfo order;
    /**
     * Read once from the Intent in initData. It keys the detail request, the cancel request and
     * the EventBus filter.
     */
    private String orderNo;
    private Timer timer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wait;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void initView() {
        activityWait.setClipToPadding(true);
        activityWait.setFitsSystemWindows(false);
        // onDestroy cancels this timer, which also stops the per-second ticks scheduled later in
        // startCountdown.
        timer = new Timer();
        ivWaitCancel.setOnClickListener(this);
        ivGoback.setOnClickListener(this);
        ivWaitHelp.setOnClickListener(this);
    }
    /**
     * Remaining seconds shown by seekbarWait. It is set in startCountdown and lowered by one on
     * each Handler message 0.
     */
    private long countdownSeconds;
    /**
     * TimerTask.run executes on the Timer's own thread, so it only posts message 0. This Handler,
     * made with the no-argument constructor, processes the message on the Looper of the thread
     * that built the activity and updates the ProgressBar there.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 0:
                    countdownSeconds--;
                    seekbarWait.setProgress((int) countdownSeconds);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The loading hooks and onApiError are empty, so a failed request leaves the views unfilled
     * with no countdown and no message.
     */
    public void loadOrderDetail() {
        ApiClient.getInstance().fetchOrderDetail(new OrderNoRequest(orderNo), new BaseObserver<ApiResponse<OrderDetailInfo>>() {
            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {

            }

            @Override
            protected void onSuccess(ApiResponse<OrderDetailInfo> res) {
                // Anything but a successful response with data is ignored. order is assigned
                // before startCountdown because that method reads its two times.
                if (res.isSuccessWithData()) {
                    order = res.getData();
                    startCountdown();
                    ImageLoader.loadThumbnail(context,order.getApplyUserImg(),ivWaitPic);
                    tvWaitName.setText(order.getApplyUserNickName());
                    // The autonym flag picks the icon pair and the sex picks within it. Any value
                    // other than "1", null included, takes the else branch, so sex "2" shows the
                    // woman icon.
                    if ("1".equals(order.getApplyIfAutonym())) {
                        //如果是实名认证，显示实名认证的性别图标
                        if ("1".equals(order.getApplySex())) {
                            ivWaitSex.setImageResource(R.mipmap.autonym_man);
                        } else {
                            ivWaitSex.setImageResource(R.mipmap.autonym_woman);
                        }
                    } else {
                        if ("1".equals(order.getApplySex())) {
                            //如果是男士
                            ivWaitSex.setImageResource(R.mipmap.man);
                        } else {
                            //如果是女士
                            ivWaitSex.setImageResource(R.mipmap.woman);
                        }
                    }
                    // Treats both an empty city and the literal text "null" as absent. With city
                    // "null", the line becomes the age followed by three spaces.
                    String city = (!TextUtils.isEmpty(order.getApplyCity()) && !order.getApplyCity().equals("null")) ? order.getApplyCity() : "";
                    tvWaitYearcity.setText(order.getApplyAgeName() + "   " + city);
                    // Example: 12 and 95 give "愉快  12(95%)".
                    tvWaitHappy.setText("愉快  " + order.getApplyHpNum() + "(" + order.getApplyHpRate() + "%)");

                    ImageLoader.loadBlurred(context, order.getApplyUserImg(), ivBackgroud);

                    tvWaitTopic.setText(order.getTopicName());
                    tvWaitBasemoney.setText(FormatUtils.formatInteger(order.getAddGxFee()));

                    // Double.valueOf throws for a null or non-numeric fee. A fee of "5" shows the
                    // icon and "+5", while "0" or a negative value hides the icon and empties the
                    // text.
                    if (Double.valueOf(order.getAddFjFee()) > 0) {
                        ivGetOrderHao.setVisibility(View.VISIBLE);
                        tvWaitAddmoney.setText("+" + order.getAddFjFee());
                    } else {
                        ivGetOrderHao.setVisibility(View.GONE);
                        tvWaitAddmoney.setText("");
                    }

                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {

            }
        });
    }

    /**
     * Opens the chat only once the detail has arrived, but finishes in every case. An event that
     * comes before the detail loads just closes the screen.
     */
    public void openChat() {
        if (order != null) {
            App.getInstance().openPrivateChat(WaitActivity.this, order.getApplyUserId(),
                    order.getApplyUserNickName(), orderNo, "2", "1");
        }
        finish();
    }

    public void startCountdown() {

        // Both times are parsed with Long.valueOf, which throws on non-numeric text. Example:
        // currTime 1000 and createTime 880 give use 120, so the TimeButton and countdownSeconds
        // both start at 180.
        long use = (Long.valueOf(order.getCurrTime()) - Long.valueOf(order.getCreateTime()));
        // Once 300 or more have elapsed, the TimeButton is not started and the screen closes at
        // once.
        if (300L - use > 0) {
            tvWaitTime.setTimes(300L - use);
            countdownSeconds = 300L - use;
            tvWaitTime.start();
        } else {
            finish();
            return;
        }

        // Closing is driven by the TimeButton reaching zero; the Timer below only moves the
        // progress bar.
        tvWaitTime.setOnTimeCompleteListener(new TimeButton.OnTimeCompleteListener() {
            @Override
            public void onTimeComplete() {
                //倒计时结束，直接关闭页面
                finish();
            }
        });
        // With a delay of 0 and a period of 1000 ms, the first tick fires at once. In the 180
        // example the bar shows 179 right after start, then drops by one each second.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                countdownHandler.sendEmptyMessage(0);
            }
        }, 0, 1000);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ripple runs only while the activity is resumed; onPause stops it before the
        // framework pause.
        rippleImageView.startRipple();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        rippleImageView.stopRipple();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before initView has assigned the timer.
        if(timer!=null){
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void initData() {
        // A missing or empty extra skips the request, so order stays null and no countdown runs.
        orderNo = getIntent().getStringExtra("orderNo");
        if (!TextUtils.isEmpty(orderNo)) {
            loadOrderDetail();
        }
    }

    @Override
    public View getTopView() {
        return spaceView;
    }

    @Override
    public void onClick(View v) {
        // Clicks come from the three views registered in initView. Back goes through onBackPressed
        // so it is logged like the system back key.
        switch (v.getId()) {
            case R.id.iv_goback:
                onBackPressed();
                break;
            case R.id.iv_wait_help:
                HelpActivity.start(this, "https://m.host.example/app/html/send_fd2.html");
                break;
            case R.id.iv_wait_cancel:
                cancelOrder();
                break;
            default:
                break;
        }
    }


    /**
     * Only a response with isSuccess true shows the toast and closes. Any failure, including an
     * API error, keeps the screen open with no message.
     */
    private void cancelOrder() {
        OrderNoRequest request = new OrderNoRequest(orderNo);
        ApiClient.getInstance().cancelOrder(request, new BaseObserver<ApiResponse>() {
            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {

            }

            @Override
            protected void onSuccess(ApiResponse res) {
                if (res.isSuccess()) {
                    showToast("接单已取消");
                    finish();
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Replaces the default back handling without calling super: it logs action 1, then
        // finishes.
        ActionLogger.log(1);
        finish();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(ValueHolder<OrderInfo> value) {
        // Delivered on the main thread, as the annotation requests. A holder with no order is
        // dropped.
        if (value.getValue() == null || !(value.getValue() instanceof OrderInfo)) {
            return;
        }
        // Events for other orders, or events that arrive before orderNo is known, are ignored.
        // msgid "3" opens the chat, "34" closes the screen as back does, and other ids do nothing.
        if (!TextUtils.isEmpty(orderNo) && value.getValue().getOrderNo().equals(orderNo)) {
            //如果是当前订单
            if (value.getValue().getMsgid().equals("3")) {
                openChat();
            } else if (value.getValue().getMsgid().equals("34")) {
                onBackPressed();
            }
        }
    }
}
