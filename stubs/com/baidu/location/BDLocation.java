/*
 * Stand-in for the location SDK: a fix, read from Android's own location, and how it was found.
 */
package com.baidu.location;

import android.location.Location;

public class BDLocation {
    public static final int TypeGpsLocation = 1;
    public static final int TypeNetWorkLocation = 2;
    public static final int TypeOffLineLocation = 3;
    public static final int TypeServerError = 4;
    public static final int TypeNetWorkException = 5;
    public static final int TypeCriteriaException = 6;

    private final Location fix;
    private final int locType;

    BDLocation(Location fix, int locType) {
        this.fix = fix;
        this.locType = locType;
    }

    public int getLocType() {
        return locType;
    }

    public String getTime() {
        return fix == null ? null : String.valueOf(fix.getTime());
    }

    public double getLatitude() {
        return fix == null ? 0 : fix.getLatitude();
    }

    public double getLongitude() {
        return fix == null ? 0 : fix.getLongitude();
    }

    public float getRadius() {
        return fix == null ? 0 : fix.getAccuracy();
    }

    public float getSpeed() {
        return fix == null ? 0 : fix.getSpeed();
    }

    public int getSatelliteNumber() {
        return fix == null || fix.getExtras() == null ? 0 : fix.getExtras().getInt("satellites");
    }

    public double getAltitude() {
        return fix == null ? 0 : fix.getAltitude();
    }

    public float getDirection() {
        return fix == null ? 0 : fix.getBearing();
    }

    /** No address lookup here. */
    public String getAddrStr() {
        // This stub always returns null, whereas the SDK returns the street address when the
        // option asked for addresses.
        return null;
    }

    public int getOperators() {
        return 0;
    }

    public String getLocationDescribe() {
        return null;
    }
}
