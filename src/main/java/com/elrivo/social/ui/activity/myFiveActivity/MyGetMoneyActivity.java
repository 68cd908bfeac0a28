/*
 * Lets the user withdraw their balance, either to the in-app wallet or to a bound Alipay account.
 * The screen starts on a choice layout. Picking a way swaps in the amount form, and Back swaps the
 * choice layout in again. onResume calls loadAuthStatus, which fills realNameStatus, realName and
 * bindState from the server. onClick reads those fields to decide whether the Alipay path, account
 * binding or submission may go ahead, or whether the user is sent to IdVerifyActivity or
 * ChooseAccountActivity. Submission wraps the typed amount in a MoneyRequest and posts it to the
 * wallet or Alipay endpoint that withdrawType selects.
 */
package com.elrivo.social.ui.activity.myFiveActivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.BaseObserver;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.api.ExceptionHandler;
import com.elrivo.social.base.BaseActivity;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.model.AuthStatus;
import com.elrivo.social.model.MoneyRequest;
import com.elrivo.social.request.AccountManager;
import com.elrivo.social.ui.activity.HelpActivity;
import com.elrivo.social.utils.MoneyUtils;
import com.elrivo.social.view.CircleImg;

public class MyGetMoneyActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.base_bar_right)
    TextView baseBarRight;
    @BindView(R.id.iv_mygetmoney_pic)
    CircleImg ivMygetmoneyPic;
    @BindView(R.id.tv_mygetmoney_balance)
    TextView tvMygetmoneyBalance;
    @BindView(R.id.base_bar_title)
    TextView baseBarTitle;
    @BindView(R.id.tv_shi)
    TextView tvShi;
    @BindView(R.id.account_layout)
    RelativeLayout accountLayout;
    @BindView(R.id.tv_getmoney_user)
    TextView tvGetmoneyUser;
    @BindView(R.id.tv_bind_account)
    TextView bindAccountTv;
    @BindView(R.id.tv_change_user)
    TextView tvChangeUser;
    @BindView(R.id.certification_layout)
    RelativeLayout certificationLayout;
    @BindView(R.id.et_getmoney)
    EditText etGetmoney;
    @BindView(R.id.withdrawals_rule_tv)
    TextView withdrawalsRuleTv;
    @BindView(R.id.get_money_layout)
    RelativeLayout getMoneyLayout;
    @BindView(R.id.btn_getmoney)
    Button btnGetmoney;
    @BindView(R.id.to_wallet_iv)
    ImageView walletIv;
    @BindView(R.id.to_alipay_iv)
    ImageView alipayIv;
    @BindView(R.id.divider_tv)
    View dividerView;
    @BindView(R.id.alipay_layout)
    LinearLayout alipayLayout;
    @BindView(R.id.money_to_way_layout)
    LinearLayout moneyToWayLayout;
    @BindView(R.id.activity_my_get_money)
    LinearLayout activityMyGetMoney;
    @BindView(R.id.space_view)
    View spaceView;
    /**
     * Holds "-1" until loadAuthStatus stores the server value, and onClick treats "-1" as not
     * verified. Only "3" opens the Alipay form and account binding; any other value shows the
     * under-review toast or sends the user to IdVerifyActivity.
     */
    private String realNameStatus = "-1";
    /**
     * Server Alipay binding status, set by loadAuthStatus; only "1" lets an Alipay withdrawal be
     * submitted.
     */
    private String realName, accountName, userImg, balance, bindState;
    /**
     * Passed to ChooseAccountActivity: onClick sends 1 from the bind link and 2 from the change
     * link. loadAuthStatus sets 2 when an account is bound and 1 otherwise.
     */
    private int bindType = 1;
    /**
     * Request codes that onActivityResult uses to tell the verification result from the
     * account-choice result.
     */
    private static final int REQUEST_CODE_ID_VERIFY = 0X00;
    private static final int REQUEST_CODE_CHOOSE_ACCOUNT = 0X001;
    /**
     * 0 until a way is picked, then 1 for wallet or 2 for Alipay. With 0, pressing the submit
     * button sends nothing.
     */
    private int withdrawType = 0;

    @Override
    public void initView() {
        ivGoback.setOnClickListener(this);
        baseBarTitle.setText("提现");
        baseBarRight.setText("提现记录");
        baseBarRight.setOnClickListener(this);
        tvChangeUser.setOnClickListener(this);
        tvShi.setOnClickListener(this);
        certificationLayout.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        withdrawalsRuleTv.setOnClickListener(this);
        btnGetmoney.setOnClickListener(this);
        bindAccountTv.setOnClickListener(this);
        walletIv.setOnClickListener(this);
        alipayIv.setOnClickListener(this);

    }

    @Override
    public void initData() {
        // Both values come from the launching Intent; the balance is shown as given, with no
        // parsing or formatting.
        userImg = getIntent().getStringExtra("userImg");
        balance = getIntent().getStringExtra("balance");
        tvMygetmoneyBalance.setText("¥ " + balance);
        ImageLoader.loadThumbnail(context, userImg, ivMygetmoneyPic);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the verification and binding status every time the screen comes back to the
        // front, so changes made on the verification or account screens show up.
        loadAuthStatus();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_get_money;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public View getTopView() {
        return spaceView;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_goback:
                onBackPressed();
                break;
            case R.id.base_bar_right:
                intent = new Intent(this, WalletRecordActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.to_wallet_iv:
                // The wallet path has no real-name or binding check at this point.
                withdrawType = 1;
                showWalletForm();
                break;
            case R.id.to_alipay_iv:
                // Three outcomes: "-1" opens verification, "3" opens the Alipay form, and any
                // other value, for example "0", only shows the under-review toast.
                if (realNameStatus.equals("-1")) {
                    intent = new Intent(context, IdVerifyActivity.class);
                    intent.putExtra("RealNameStatus", realNameStatus);
                    startActivityForResult(intent, REQUEST_CODE_ID_VERIFY);
                } else if (!realNameStatus.equals("3")) {
                    showToast("实名审核中，请稍后···");
                } else {
                    withdrawType = 2;
                    showAlipayForm();
                }
                break;
            // Both views open verification and pass the current status, so that screen can show
            // where the user stands.
            case R.id.certification_layout:
            case R.id.tv_shi:
                intent = new Intent(context, IdVerifyActivity.class);
                intent.putExtra("RealNameStatus", realNameStatus);
                startActivityForResult(intent, REQUEST_CODE_ID_VERIFY);
                break;
            case R.id.tv_change_user:
                // Changing an existing account is sent with bindType 2, while the bind link below
                // sends 1.
                bindType = 2;
                intent = new Intent(this, ChooseAccountActivity.class);
                intent.putExtra("realName", realName);
                intent.putExtra("bindType", bindType);
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_ACCOUNT);
                break;
            case R.id.tv_bind_account:
                // Binding an account needs status "3"; otherwise the user goes to verification
                // first.
                if (!realNameStatus.equals("3")) {
                    intent = new Intent(context, IdVerifyActivity.class);
                    intent.putExtra("RealNameStatus", realNameStatus);
                    startActivityForResult(intent, REQUEST_CODE_ID_VERIFY);
                } else {
                    bindType = 1;
                    intent = new Intent(this, ChooseAccountActivity.class);
                    intent.putExtra("realName", realName);
                    intent.putExtra("bindType", bindType);
                    startActivityForResult(intent, REQUEST_CODE_CHOOSE_ACCOUNT);
                }

                break;
            case R.id.btn_getmoney:
                // An empty or whitespace-only amount stops here with a toast. Otherwise
                // MoneyUtils.formatFen converts the text before it goes into the MoneyRequest.
                String amount = etGetmoney.getText().toString().trim();
                if (TextUtils.isEmpty(amount)) {
                    showToast("请输入金额后重试");
                } else {
                    MoneyRequest request = new MoneyRequest(MoneyUtils.formatFen(amount));
                    // Picks the endpoint from the chosen way. When withdrawType is still 0,
                    // neither branch runs.
                    if (withdrawType == 1) {
                        submitWalletWithdraw(request);
                    } else if (withdrawType == 2) {
                        // An Alipay withdrawal goes out only when loadAuthStatus reported
                        // bindState "1"; otherwise the user is asked to bind first.
                        if ("1".equals(bindState)) {
                            submitAlipayWithdraw(request);
                        } else {
                            showToast("请绑定支付宝后重试");
                        }

                    }
                }
                break;
            case R.id.withdrawals_rule_tv:
                HelpActivity.start(this,
                        "https://m.social.example/app/html/user.html");
                break;
            default:
                break;
        }
    }

    /**
     * Copies the real-name status, real name and Alipay status from the response. When the Alipay
     * status is "1", it fills the account row and hides both links. When that status is empty, the
     * views are left as they are and bindType becomes 1. A response without data resets
     * realNameStatus to "-1", which routes the next Alipay tap to verification. Network errors are
     * ignored and the previous state is kept.
     */
    private void loadAuthStatus() {
        ApiClient.getInstance().fetchAuthStatus(new BaseObserver<BaseResponse<AuthStatus>>() {
            @Override
            protected void onSuccess(BaseResponse<AuthStatus> baseResponse) {
                if (baseResponse.isSuccessWithData()) {
                    realNameStatus = baseResponse.getData().getRealStatus();
                    realName = baseResponse.getData().getRealName();
                    bindState = baseResponse.getData().getAliStatus();
                    if (TextUtils.isEmpty(bindState)) {
                        bindType = 1;
                    } else {
                        if (bindState.equals("1")) {

                            bindType = 2;
                            accountName = baseResponse.getData().getAccount();
                            tvGetmoneyUser.setText(accountName);
                            tvChangeUser.setVisibility(View.GONE);
                            bindAccountTv.setVisibility(View.GONE);
                        } else {
                            tvGetmoneyUser.setText("");
                            tvChangeUser.setVisibility(View.GONE);
                            bindAccountTv.setVisibility(View.VISIBLE);
                            bindType = 1;
                        }
                    }
                } else {
                    realNameStatus = "-1";
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {

            }

            @Override
            protected void showLoading() {

            }

            @Override
            protected void hideLoading() {

            }
        });
    }

    /**
     * Sends the request to the wallet endpoint, with a progress dialog around the call. On success
     * the dialog closes the screen; on a failed response the server message is shown as a toast.
     */
    private void submitWalletWithdraw(MoneyRequest request) {
        ApiClient.getInstance().withdrawToBalance(request, new BaseObserver<BaseResponse>() {
            @Override
            protected void onSuccess(BaseResponse bs) {
                if (bs.isSuccess()) {
                    showMessageDialog("已提现到钱包余额");
                } else {
                    showToast(bs.getMessage());
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {
                // Closes the progress dialog itself before the toast, so the spinner does not stay
                // open on an error.
                hideProgress();
                showToast("提现失败，请稍后重试");
            }

            @Override
            protected void showLoading() {
                showProgress("正在提现，请稍后···");
            }

            @Override
            protected void hideLoading() {
                hideProgress();
            }
        });
    }

    /**
     * Same flow as submitWalletWithdraw but calls the Alipay endpoint; reaching it requires
     * bindState "1" in onClick.
     */
    private void submitAlipayWithdraw(MoneyRequest request) {
        ApiClient.getInstance().withdrawToAlipay(request, new BaseObserver<BaseResponse>() {
            @Override
            protected void onSuccess(BaseResponse bs) {
                if (bs.isSuccess()) {
                    showMessageDialog("提现申请提已交成");
                } else {
                    showToast(bs.getMessage());
                }
            }

            @Override
            public void onApiError(ExceptionHandler.ApiException e) {
                hideProgress();
                showToast("提现失败，请稍后重试");
            }

            @Override
            protected void showLoading() {
                showProgress("正在提现，请稍后···");
            }

            @Override
            protected void hideLoading() {
                hideProgress();
            }

        });
    }

    /**
     * Pressing the confirm button finishes the activity, so a successful withdrawal always ends
     * this screen.
     */
    private void showMessageDialog(String message) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        }).create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked: returning from verification always reloads the status, and
        // returning from account choice always hides the change link.
        switch (requestCode) {
            case REQUEST_CODE_ID_VERIFY:
                loadAuthStatus();
                break;
            case REQUEST_CODE_CHOOSE_ACCOUNT:
                tvChangeUser.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets the status label and enables the submit button only for a verified user. The server
     * code is shifted by one into an internal status and then mapped to a label: for example, "3"
     * becomes 4, which shows "已实名", refreshes the user info and enables the button. An empty
     * status only sets "未实名". An unknown value stays at -1, falls to the default label and leaves
     * the button disabled.
     */
    private void showRealNameStatus() {
        if (TextUtils.isEmpty(realNameStatus)) {
            tvShi.setText("未实名");
        } else {
            // The button is disabled first, and only the verified case below enables it again.
            btnGetmoney.setEnabled(false);
            int status = -1;//审核状态 0:待审核  1：审核中  2：审核驳回 3：实名认证成功 4:取消实名认证
            switch (realNameStatus) {
                case "0":
                    status = 1;
                    break;
                case "1":
                    status = 2;
                    break;
                case "2":
                    status = 3;
                    break;
                case "3":
                    status = 4;
                    break;
                case "4":
                    status = 5;
                    break;
                case "-1":
                    status = 0;
                    break;
            }
            String statusLabel = "未实名";
            switch (status) {
                case 0:
                    statusLabel = "未实名";
                    break;
                case 1:
                    statusLabel = "待审核";
                    break;
                case 2:
                    statusLabel = "审核中";
                    break;
                case 3:
                    statusLabel = "审核不通过";
                    break;
                case 4:
                    statusLabel = "已实名";
                    // Asks AccountManager to refresh the current user's info with no callback, so
                    // the result is not waited for here.
                    AccountManager accountManager = new AccountManager();
                    accountManager.refreshUserInfo(App.getInstance().getUid(), null);
                    btnGetmoney.setEnabled(true);
                    break;
                case 5:
                    statusLabel = "取消资格";
                    break;
                default:
                    break;
            }
            tvShi.setText(statusLabel);
            if (bindType == 2) {
            }
        }
    }

    /**
     * Hides the choice layout and shows only the amount field and submit button; the Alipay rows
     * stay hidden.
     */
    private void showWalletForm() {
        moneyToWayLayout.setVisibility(View.GONE);
        getMoneyLayout.setVisibility(View.VISIBLE);
        btnGetmoney.setVisibility(View.VISIBLE);

    }

    /**
     * Shows the Alipay account rows along with the amount form, then updates the status label and
     * the button's enabled state through showRealNameStatus.
     */
    private void showAlipayForm() {
        moneyToWayLayout.setVisibility(View.GONE);
        alipayLayout.setVisibility(View.VISIBLE);
        dividerView.setVisibility(View.VISIBLE);
        accountLayout.setVisibility(View.VISIBLE);
        getMoneyLayout.setVisibility(View.VISIBLE);
        btnGetmoney.setVisibility(View.VISIBLE);
        showRealNameStatus();

    }

    /**
     * Returns to the choice layout and enables the button again, undoing the disable that
     * showRealNameStatus may have applied.
     */
    private void showWayChoice() {
        moneyToWayLayout.setVisibility(View.VISIBLE);
        getMoneyLayout.setVisibility(View.GONE);
        btnGetmoney.setVisibility(View.GONE);
        alipayLayout.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        accountLayout.setVisibility(View.GONE);
        getMoneyLayout.setVisibility(View.GONE);
        btnGetmoney.setVisibility(View.GONE);
        btnGetmoney.setEnabled(true);

    }

    /**
     * The Back key and the back arrow both come here: from a form they go back to the choice
     * layout, and only from the choice layout do they leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (moneyToWayLayout.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else {
            showWayChoice();
        }
    }
}
