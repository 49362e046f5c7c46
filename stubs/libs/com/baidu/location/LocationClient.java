/*
 * Stand-in for the Baidu Location SDK (com.baidu.location), which no registry here serves. This
 * device's position is a setting: the system property "baidu.location.city" names the city it is
 * in (none set: the city is unknown). Once started, the client reports one location to its
 * listeners on the main thread, with the city when its option asks for the address.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static boolean privacyAgreed;

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    /** The user's consent to the privacy terms; without it no client can be made. */
    public static void setAgreePrivacy(boolean agreed) {
        privacyAgreed = agreed;
    }

    public LocationClient(Context context) throws Exception {
        if (!privacyAgreed) throw new Exception("privacy terms not agreed: call setAgreePrivacy(true) first");
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!started) return;
            // The Baidu SDK locates the device. Here no lookup is made, and the city, when asked
            // for, is whatever the property holds.
            BDLocation location = new BDLocation(option.needAddress ? System.getProperty("baidu.location.city") : null);
            for (BDLocationListener listener : new ArrayList<>(listeners)) listener.onReceiveLocation(location);
        });
    }

    public void stop() {
        started = false;
    }
}
