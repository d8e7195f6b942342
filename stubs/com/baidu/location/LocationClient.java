/*
 * Stand-in for the location SDK's client. No location service is reached: start() delivers the
 * device's last known position from Android's LocationManager, GPS first, then network; with
 * neither, a TypeCriteriaException fix. It answers on the main thread, once a start.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * Stored, never read: no repeat every scanSpan, and positions are not converted to coorType as
     * in the SDK.
     */
    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(this::deliver);
    }

    public void stop() {
        started = false;
    }

    private void deliver() {
        if (!started) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        BDLocation location = new BDLocation(null, BDLocation.TypeCriteriaException);
        try {
            Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            Location network = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (gps != null) {
                location = new BDLocation(gps, BDLocation.TypeGpsLocation);
            } else if (network != null) {
                location = new BDLocation(network, BDLocation.TypeNetWorkLocation);
            }
        } catch (SecurityException e) {
            // no location permission: no fix
        }
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
