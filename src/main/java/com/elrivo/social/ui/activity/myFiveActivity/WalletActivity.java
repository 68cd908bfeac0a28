/*
 * Shows the user's wallet: avatar, balance, income and expense, with buttons that lead to the
 * record list, the recharge screen and the withdrawal screen. initView wires the click listeners
 * and loads the avatar. The amounts are fetched anew in each onResume, with a progress dialog held
 * open until the reply arrives. onClick routes each button by view id, and withdrawal first checks
 * that a phone is bound.
 */
package com.elrivo.social.ui.activity.myFiveActivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.base.BaseActivity;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.model.WalletInfo;
import com.elrivo.social.request.DataCallback;
import com.elrivo.social.request.WalleDetailLoader;
import com.elrivo.social.ui.activity.mySettingActivity.BindPhoneActivity;
import com.elrivo.social.view.CircleImg;

public class WalletActivity extends BaseActivity implements View.OnClickListener{


    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.base_bar_title)
    TextView baseBarTitle;
    @BindView(R.id.base_bar_right)
    TextView baseBarRight;
    @BindView(R.id.base_bar_layout)
    RelativeLayout baseBarLayout;
    @BindView(R.id.iv_myfive_pic)
    CircleImg ivMyfivePic;
    @BindView(R.id.tv_myfive_balance)
    TextView tvMyfiveBalance;
    @BindView(R.id.tv_myfive_income)
    TextView tvMyfiveIncome;
    @BindView(R.id.tv_myfive_expend)
    TextView tvMyfiveExpend;
    @BindView(R.id.btn_gettrue)
    Button btnGettrue;
    @BindView(R.id.btn_recharge)
    Button btnRecharge;
    @BindView(R.id.activity_my_five)
    LinearLayout activityMyFive;
    @BindView(R.id.space_view)
    View spaceView;

    /**
     * Only one dialog is kept; onResume dismisses one that is showing before creating the next,
     * and the reply dismisses it.
     */
    private ProgressDialog loadingDialog;

    /**
     * These are filled from the last successful wallet reply, except avatarUrl, which comes from
     * the app's user details in initView. withdrawBalance stays null until a reply succeeds, and
     * that null is what the withdrawal screen receives if it is opened earlier.
     */
    private String balance,income,expend,avatarUrl,withdrawBalance;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_five;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public View getTopView() {
        // The empty spacer view from the layout is handed to the base class as the top view.
        return spaceView;
    }

    @Override
    public void initView() {
        ivGoback.setOnClickListener(this);
        baseBarTitle.setText(getResources().getString(R.string.myfive));
        baseBarRight.setText(getResources().getString(R.string.inandout));
        baseBarRight.setOnClickListener(this);
        btnGettrue.setOnClickListener(this);
        btnRecharge.setOnClickListener(this);

        avatarUrl= App.getInstance().getUserDetail().getUserImg();
        // The avatar is loaded once, at view setup, so a picture changed elsewhere shows only when
        // the activity is created again.
        ImageLoader.loadThumbnail(this,avatarUrl,ivMyfivePic);
    }

    @Override
    public void initData() {

    }



    //每次进行钱包页面都刷新一遍钱数
    @Override
    protected void onResume() {
        super.onResume();

        if (loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        // Shown before the request so the user sees progress; a reply that does not succeed with
        // data still dismisses it but leaves the old amounts on screen.
        loadingDialog = ProgressDialog.show(this,null,"正在获取钱包数据，请稍后···");

        new WalleDetailLoader().getWalleDetail( new DataCallback<BaseResponse<WalletInfo>>() {
            @Override
            public void onResult(BaseResponse<WalletInfo> result) {
                if (loadingDialog!=null&&loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                if(result.isSuccessWithData()){
                    balance=result.getData().getAccountMoney();
                    income=result.getData().getSrMoney();
                    expend=result.getData().getZcMoney();
                    // The withdrawable amount comes from a different field than the displayed
                    // balance and is kept only to pass to the withdrawal screen.
                    withdrawBalance=result.getData().getIncomeMoney();

                    // The balance gets a currency prefix; income and expense are shown bare.
                    tvMyfiveBalance.setText("¥ "+balance);
                    tvMyfiveIncome.setText(""+income);
                    tvMyfiveExpend.setText(""+expend);
                    }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_goback:
                finish();
                break;
            case R.id.base_bar_right:
                Intent intent=new Intent(this,WalletRecordActivity.class);
                // WalletRecordActivity reads this extra with 0 as its default.
                intent.putExtra("type",0);// 类型 0-收支纪录
                startActivity(intent);
                break;
            case R.id.btn_recharge:
                startActivity(new Intent(this,RechargeActivity.class));
                break;
            case R.id.btn_gettrue:


                // Withdrawal requires hasBoundPhone(). Without it the user goes to
                // BindPhoneActivity, and return stops MyGetMoneyActivity from opening.
                if(!App.getInstance().hasBoundPhone()){// 未绑定手机号码
                    Intent intentBindPhone=new Intent(this,BindPhoneActivity.class);
                    intentBindPhone.putExtra("account_bind_type",3);// 绑定手机号码
                    startActivity(intentBindPhone);
                    return;
                }
                // Reached only with a bound phone; the avatar URL is passed along with the
                // withdrawable balance.
                Intent intentGet=new Intent(this,MyGetMoneyActivity.class);
                intentGet.putExtra("balance",withdrawBalance);
                intentGet.putExtra("userImg",avatarUrl);
                startActivity(intentGet);
                break;
        }
    }
}
