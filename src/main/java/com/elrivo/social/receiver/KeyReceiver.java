package com.elrivo.social.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elrivo.social.utils.DebugLog;

/**
 * Hears ACTION_CLOSE_SYSTEM_DIALOGS, which carries the "reason" the system sends it for: "homekey"
 * for the home key, "recentapps" for the recent apps key.
 */
public class KeyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            DebugLog.debug("KeyReceiver reason==" + intent.getStringExtra("reason"));
        }
    }
}
