/*
 * Listens for broadcasts and sorts each one by its action into screen-on, screen-off and
 * user-present (unlock), keeping the latest action in a field.
 */
package com.elrivo.social.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenBroadcastReceiver extends BroadcastReceiver {
    /**
     * Overwritten on every onReceive with the action of the most recent broadcast.
     */
    private String action  = null;
    @Override
    public void onReceive(Context context, Intent intent) {
        // 获得广播的action
        action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏

        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏

        } else if (Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁

        }
    }
}
