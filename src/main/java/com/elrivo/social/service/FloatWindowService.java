package com.elrivo.social.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.elrivo.social.App;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.utils.AudioPlayer2;
import com.elrivo.social.utils.DebugLog;

/**
 * Service:显示悬浮窗口
 * FloatWindowService*/

public class FloatWindowService extends Service{


    private Handler handler = new Handler();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        // Returning null means clients can only start this service, never bind to it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        refreshWindow();
        // The user's state from the server refreshes the window again (FloatWindowStatusCallback).
        ApiClient.getInstance().getUserStatus(new FloatWindowStatusCallback(this));
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /** 刷新悬浮窗口*/
    void refreshWindow(){
        // The window is shown only when logged in, invited to talk and with at least one talk user; any
        // other state hides it, so each call either shows or hides.
        if(App.getInstance().isLoggedIn() && App.getInstance().hasTalkInvitation()&& App.getInstance().getTalkUserCount()>0){
            showTalkAboutWindow();
        }else {
            AudioPlayer2.hide();
        }
    }

    private void showTalkAboutWindow() {
        DebugLog.debug("FloatWindowService---showTalkAboutWindows");
        AudioPlayer2.show();
    }
}
