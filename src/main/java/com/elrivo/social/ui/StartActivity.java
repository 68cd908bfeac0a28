/*
 * Launch screen that checks permissions, shows a channel-specific background and then routes the
 * user. If any listed permission is denied, it opens PermissionsActivity and waits for that result
 * instead of scheduling. Otherwise, message 200 is posted after 1.5 s. Message 200 sends a
 * first-time user to SplashActivity. Anyone else goes through autoLoginAndRoute, which sends the
 * user to login, to the profile form, or to the main screen with any URI captured from a VIEW
 * intent.
 */
package com.elrivo.social.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.base.BaseActivity;
import com.elrivo.social.model.ChatUserInfo;
import com.elrivo.social.request.AccountManager;
import com.elrivo.social.request.DataCallback;
import com.elrivo.social.ui.activity.loginActivity.LoginActivity;
import com.elrivo.social.ui.activity.loginActivity.WriteInfoActivity;
import com.elrivo.social.ui.activity.permissionActivity.PermissionChecker;
import com.elrivo.social.ui.activity.permissionActivity.PermissionsActivity;

public class StartActivity extends BaseActivity {
    private static final int REQUEST_CODE = 0;
    @BindView(R.id.bg_iv)
    ImageView bgIv;
    @BindView(R.id.first_publish_iv)
    ImageView firstPublishIv;

    private PermissionChecker permissionHelper;
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_WIFI_STATE,

    };
    /**
     * Set false once the permissions screen is opened, so initData does not schedule routing.
     * onActivityResult schedules it instead.
     */
    private boolean canProceed=true;
    private int[] publishImages = {
            R.mipmap.bg_five_publish,
            R.mipmap.bg_five_publish,
            R.mipmap.bg_360_publish,

            R.mipmap.bg_five_publish
    };

    @Override
    public void initView() {
        permissionHelper=new PermissionChecker(this);
        if (permissionHelper.isAnyPermissionDenied(PERMISSIONS)){
            openPermissionsScreen();
            canProceed=false;
        }
        //根据渠道号展示首次启动背景
        String channelNum = App.getInstance().getChannelNumber();
        log("channel=="+channelNum);
        int pos;
        // A channel of 1000 or more picks an image by its offset from 1000, and anything lower
        // uses index 0. For example, "1002" gives pos 2 and bg_360_publish, while "1010" gives pos
        // 10, which is beyond the 4 entries, so no image is set. A non-numeric channel throws
        // NumberFormatException.
        if (Integer.valueOf(channelNum) >= 1000) {
            pos = Integer.valueOf(channelNum) - 1000;
        }else {
            pos=0;
        }
        if(pos < publishImages.length) {
            firstPublishIv.setImageResource(publishImages[pos]);
        }
    }
    private String dataUrl;
    @Override
    public void initData() {
        if (canProceed){
            handler.sendEmptyMessageDelayed(200, 1500);
        }
        Intent intent=getIntent();
        if (intent!=null){
            // Only a VIEW launch keeps its data URI. The URI is later handed to goToMainWithUri
            // after a successful auto-login.
            if ("android.intent.action.VIEW".equals(intent.getAction())){
                Uri uri=intent.getData();
                if (uri!=null){
                    dataUrl=uri.toString();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public View getTopView() {
        return null;
    }

    private void openPermissionsScreen() {
        PermissionsActivity.startForResult(StartActivity.this, REQUEST_CODE, PERMISSIONS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every other outcome, including a different request code, schedules message 200 after 1.5
        // s.
        if (requestCode == REQUEST_CODE && resultCode == PermissionsActivity.PERMISSIONS_DENIED){
             finish();
        }else {
            handler.sendEmptyMessageDelayed(200, 1500);
        }
    }

    /**
     * A Handler made with no looper argument runs on the thread that creates the activity, so
     * handleMessage can start activities.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    // The first-open flag is cleared before leaving, so the introduction pages
                    // appear only once.
                    if (App.getInstance().isFirstOpen()){
                        App.getInstance().setFirstOpen(false);
                        startActivity(new Intent(context,SplashActivity.class));
                        finish();
                        return;
                    }
                    autoLoginAndRoute();
                    break;

            }
        }
    };

    @Override
    protected void onDestroy() {
        // Dropping queued messages keeps a pending 200 from starting another activity after this
        // one is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    private boolean navigated=false;
    /**
     * A user who is not logged in goes straight to LoginActivity. A logged-in user is re-validated
     * through AccountManager.autoLogin, and the callback chooses the next screen.
     */
    private void autoLoginAndRoute() {
        if (!App.getInstance().isLoggedIn()) {
            startActivity(new Intent(context, LoginActivity.class));
            finish();
        }else{
            AccountManager accountManager=new AccountManager();
            accountManager.autoLogin(new DataCallback<BaseResponse<ChatUserInfo>>() {
                @Override
                public void onResult(BaseResponse<ChatUserInfo> response) {
                    if (response.isSuccessWithData()){
                        // Login type "0" with incomplete user info opens WriteInfoActivity. Any
                        // other type, or complete info, goes to the main screen. The empty check
                        // keeps a null login type from reaching equals.
                        if (!TextUtils.isEmpty(App.getInstance().getLoginType())&&App.getInstance().getLoginType().equals("0")
                                &&!App.getInstance().isUserInfoComplete()){
                            // 去完善信息
                            WriteInfoActivity.start(context,0);
                            finish();
                        }else {
                            App.getInstance().goToMainWithUri(StartActivity.this,dataUrl);
                        }
                    }else {
                        //登录失效，重新登录
                        Intent intent=new Intent(context, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            });
        }
    }
}
