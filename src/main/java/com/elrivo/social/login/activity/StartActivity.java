/*
 * Runs the launch screen. It first opens a permissions screen, then shows a launch ad image or the
 * default background for a set delay, and finally sends the user to the splash, login,
 * profile-completion or home screen. initView creates the Handler and starts the permission
 * request. onActivityResult decides whether to show the overlay-permission dialog before
 * loadLaunchAd runs. Both the ad path and the default-image path post a delayed 0x00c8 message,
 * whose handler opens the splash or runs checkLoginState. The Handler must exist before anything
 * posts to it, and onDestroy drops pending messages so no navigation fires after the activity is
 * gone.
 */
package com.elrivo.social.login.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.bean.LaunchAd;
import com.elrivo.social.bean.UserInfo;
import com.elrivo.social.base.FiveBaseActivity;
import com.elrivo.social.net.ApiClient;
import com.elrivo.social.net.ApiError;
import com.elrivo.social.net.ApiResponse;
import com.elrivo.social.net.ResponseCallback;
import com.elrivo.social.image.ImageLoader;
import com.elrivo.social.helper.ChatStatusHelper;
import com.elrivo.social.helper.WalletCallback;
import com.elrivo.social.ui.activity.loginActivity.LoginActivity;
import com.elrivo.social.ui.activity.loginActivity.WriteInfoActivity;
import com.elrivo.social.utils.DialogManager;
import com.elrivo.social.utils.PermissionChecker;

public class StartActivity extends FiveBaseActivity {
    /**
     * Request code passed to PermissionsActivity and matched again in onActivityResult.
     */
    private static final int REQUEST_PERMISSION = 0x0;
    private Handler handler;

    @BindView(R.id.first_publish_iv)
    ImageView firstPublishIv;
    @BindView(R.id.bg_iv)
    ImageView bgIv;
    /**
     * While false, initView shows the single bundled publish image; when true, it picks an entry
     * from publishImages by the channel number.
     */
    private boolean useRemoteImage = false;

    /**
     * Indexed by channel number minus 1000; with 22 entries, only indexes 0 to 21 select an image.
     */
    private int[] publishImages = {
            R.mipmap.bg_five_publish,
            R.mipmap.bg_five_publish,
            R.mipmap.bg_360_publish,
            R.mipmap.bg_five_publish,
            R.mipmap.bg_five_publish,
            R.mipmap.bg_five_publish,
            R.mipmap.bg_five_publish,
            R.mipmap.bg_five_publish,
            R.mipmap.icon_sougou,
            R.mipmap.bg_five_publish,
            R.mipmap.bg_five_publish,
            R.mipmap.bg_five_publish,
            R.mipmap.bg_five_publish,
            R.mipmap.bg_five_publish,
            R.mipmap.bg_five_publish,
            R.mipmap.bg_five_publish,
            R.mipmap.bg_five_publish,
            R.mipmap.bg_five_publish,
            R.mipmap.bg_five_publish,
            R.mipmap.bg_five_publish,
            R.mipmap.bg_five_publish,
            R.mipmap.bg_five_publish,
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected boolean isTitleBarVisible() {
        return false;
    }

    @Override
    public void initView() {
        // Handles the delayed message posted after the launch image. The splash flag is cleared
        // before SplashActivity starts, so the splash is not shown again until something sets the
        // flag back.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0x00c8:
                        if (App.getInstance().needShowSplash()) {
                            Intent splashIntent = new Intent(context, SplashActivity.class);
                            App.getInstance().setNeedShowSplash(false);
                            startActivity(splashIntent);
                            finish();
                        } else {
                            checkLoginState();
                        }
                        break;
                }
            }
        };
        askPermissions();
        if (!useRemoteImage) {
            firstPublishIv.setImageResource(R.mipmap.bg_five_publish);
        } else {
            String pubId = App.getInstance().getChannel();
            int imageIndex = 0;
            // Example: channel "1002" gives index 2, and channel "5" keeps index 0. Channel "1030"
            // gives 30, which fails the length check, so the image from the layout stays.
            if (Integer.valueOf(pubId) >= 1000) {
                imageIndex = Integer.valueOf(pubId) - 1000;
            }


            if (imageIndex < publishImages.length) {
                firstPublishIv.setImageResource(publishImages[imageIndex]);
            }

        }
    }

    private void askPermissions() {
        PermissionsActivity.start(this, REQUEST_PERMISSION);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For this request, result code 20000 closes the launcher without loading anything. Any
        // other result, including other request codes, goes on to the overlay check.
        if (requestCode == REQUEST_PERMISSION && resultCode == 20000) {
            finish();
        } else {
            // 24 is the app-op for drawing over other apps
            int imPopup = PermissionChecker.checkOp(this, 24);
            // When checkOp returns 1 and needCheckOverlay agrees, the dialog is shown at most once
            // per activity instance. In that case the ad loads only when the dialog reports back
            // through its callback.
            if (imPopup == 1 && !permissionDialogShown && PermissionChecker.needCheckOverlay()) {
                DialogManager.getInstance().showPermissionDialog(this, dialog -> loadLaunchAd());
                permissionDialogShown = true;
            } else {
                loadLaunchAd();//启动图片
            }
        }

    }

    private boolean permissionDialogShown;

    @Override
    public void initListeners() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending delayed message so it cannot start another screen after this
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // loginPending becomes true once an auto-login has started, so every later resume calls
        // checkLoginState again and starts another auto-login.
        if (loginPending) {
            checkLoginState();
        }
    }

    private String launchUri;

    @Override
    public void loadData() {
        // Keeps the data URI of a VIEW intent as a string so checkLoginState can pass it to
        // enterHome; other intents leave launchUri null.
        Intent intent = getIntent();
        if (intent != null) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                Uri uri = intent.getData();
                if (uri != null) {
                    launchUri = uri.toString();
                }
            }
        }
    }

    /**
     * 加载启动图片
     */
    final void loadLaunchAd() {
        ApiClient.getInstance().getLaunchAd(new ResponseCallback<ApiResponse<LaunchAd>>() {
            @Override
            protected void onStart() {
            }

            @Override
            protected void onFinish() {
            }

            @Override
            protected void onSuccess(ApiResponse<LaunchAd> response) {
                // The default image with a 1500 ms delay is used when the response has no data,
                // when the image URL is empty, or when onError runs.
                if (response.hasData()) {
                    LaunchAd launchAd = response.getData();
                    String picUrl = launchAd.getImageUrl();
                    if (TextUtils.isEmpty(picUrl)) {
                        showDefaultSplash();
                    } else {
                        ImageLoader.loadImage(context, picUrl, bgIv);

                        // The duration arrives as a string of seconds, so "3" becomes 3000 ms. An
                        // empty value falls back to 1500 ms, the same delay the default image
                        // uses.
                        long duration = 0;
                        if (!TextUtils.isEmpty(launchAd.getDuration())) {
                            duration = Long.valueOf(launchAd.getDuration()) * 1000;
                        } else {
                            duration = 1500;
                        }
                        handler.sendEmptyMessageDelayed(0x00c8, duration);
                    }
                } else {
                    showDefaultSplash();
                }
            }

            @Override
            public void onError(ApiError.ErrorInfo error) {
                showDefaultSplash();
            }
        });
    }

    /**
     * 显示默认启动图片
     */
    private void showDefaultSplash() {
        bgIv.setImageResource(R.mipmap.bg_start);
        handler.sendEmptyMessageDelayed(0x00c8, 1500);
    }

    private boolean loginPending = false;

    /**
     * 如果有UserInfo保存，则直接登录
     */
    private void checkLoginState() {
        // A logged-out user goes straight to login; otherwise the auto-login response chooses the
        // next screen.
        if (!App.getInstance().isLogin()) {
            Intent intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            ChatStatusHelper loginHelper = new ChatStatusHelper();
            loginHelper.autoLogin(new WalletCallback<ApiResponse<UserInfo>>() {

                @Override
                public void onResult(ApiResponse<UserInfo> response) {
                    if (response.hasData()) {
                        // User state "0" with incomplete info opens the profile-completion screen.
                        // Any other response with data enters home, passing the launch URI saved
                        // in loadData.
                        if (!(TextUtils.isEmpty(App.getInstance().getUserState())) && App.getInstance().getUserState().equals("0") && !App.getInstance().isInfoCompleted()) {
                            //完善用户信息
                            WriteInfoActivity.start(context, 0);
                            finish();
                        } else {
                            App.getInstance().enterHome(StartActivity.this, launchUri);
                        }
                    } else {

                        // An auto-login response without data falls back to the login screen.
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            });
            loginPending = true;
        }
    }

}
