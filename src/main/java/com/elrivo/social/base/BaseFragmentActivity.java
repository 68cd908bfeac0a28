/*
 * Lighter base for screens that host fragments. onCreate registers with EventBus, inflates
 * getLayoutId and binds views, makes the status bar transparent for full-screen screens or
 * translucent otherwise, and then calls initView and initData. onResume and onPause record
 * analytics session time. Of the chat connection statuses, it reacts only when this account is
 * signed in on another device.
 */
package com.elrivo.social.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.elrivo.social.App;
import com.elrivo.social.utils.DebugLog;
import com.elrivo.social.utils.StatusBarUtils;
import com.elrivo.social.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import io.rong.imlib.RongIMClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragmentActivity extends AppCompatActivity{

    public Context context = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        EventBus.getDefault().register(this);

        int layoutId = getLayoutId();
        setContentView(layoutId);

        ButterKnife.bind(this);

        // Full-screen screens get a fully transparent bar; the rest get a translucent one, with 40
        // passed to StatusBarUtils.
        if(isFullScreen()) {
            StatusBarUtils.setTransparent(this,null);
        }else{
            StatusBarUtils.setTranslucent(this,40,null);
        }

        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        //友盟统计
        MobclickAgent.onResume(this); //统计时长

    }

    @Override
    protected void onPause() {
        super.onPause();

        //友盟统计
        MobclickAgent.onPause(this); //统计时长
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate. Subclasses with no @Subscribe methods of their own
        // can still register, because oncheckAccountException is one.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public abstract boolean isFullScreen();

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void oncheckAccountException(RongIMClient.ConnectionStatusListener.ConnectionStatus errorCode) {
        // Every other status, disconnects included, is ignored here; App handles the kick with
        // this screen as context.
        switch (errorCode) {
            case KICKED_OFFLINE_BY_OTHER_CLIENT://帐号在别的设备登录，本设备被踢下线
                App.getInstance().handleKickedOff(this);
                break;
        }
    }

    public void showToast(String msg) {
        ToastUtils.showShort(this, msg);
    }

    public void showToast(CharSequence msg) {
        ToastUtils.showShort(this,msg);
    }

    public void showToast(int resId) {
        ToastUtils.showShortRes(this, resId);
    }

    public void log(String msg) {
        DebugLog.debug(msg);
    }

}
