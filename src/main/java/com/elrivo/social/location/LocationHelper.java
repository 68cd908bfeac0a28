package com.elrivo.social.location;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One location client for the app (App.locationHelper). Screens register as listeners, start a request
 * and stop it again; results arrive in the listener's onReceiveLocation.
 */
public class LocationHelper {

    private final LocationClient client;

    public LocationHelper(Context context) {
        client = new LocationClient(context.getApplicationContext());
        client.setLocOption(getDefaultOption());
    }

    public void registerListener(BDLocationListener listener) {
        if (listener != null) {
            client.registerLocationListener(listener);
        }
    }

    public void unregisterListener(BDLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * Takes effect at the next start.
     */
    public void setOption(LocationClientOption option) {
        if (option != null) {
            client.setLocOption(option);
        }
    }

    /**
     * A single fix (no periodic scan) in high accuracy mode, with the address, in Baidu
     * coordinates (bd09ll).
     */
    public LocationClientOption getDefaultOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        return option;
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
