// Stand-in for Baidu location SDK LocationClient (not served by any registry). There is no
// positioning service: start() reports one fix to the registered listeners (on the main looper),
// a network fix in the city that the system property elrivo.location.city names, or, with no
// such setting, a failed fix (TypeServerError) without a city.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        report();
    }

    public void stop() {
        started = false;
    }

    private void report() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                String city = System.getProperty("elrivo.location.city");
                BDLocation location = TextUtils.isEmpty(city)
                        ? new BDLocation(BDLocation.TypeServerError, null)
                        : new BDLocation(BDLocation.TypeNetWorkLocation, city);
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
