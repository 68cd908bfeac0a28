package com.elrivo.social.im;

import com.elrivo.social.utils.DebugLog;

import io.rong.imlib.RongIMClient;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts every IM connection status change on EventBus as the bare ConnectionStatus, which the
 * base activities subscribe to (online mark on CONNECTED, logout on KICKED_OFFLINE_BY_OTHER_CLIENT).
 */
public class ConnectionListener implements RongIMClient.ConnectionStatusListener {

    @Override
    public void onChanged(ConnectionStatus status) {
        DebugLog.debug("RongIMClient ==> ConnectionStatus == " + status);
        EventBus.getDefault().post(status);
    }
}
