/*
 * Stand-in for the Baidu location SDK's BDLocation: one fix of the device's position.
 */
package com.baidu.location;

public class BDLocation {
    public static final int TypeNone = 0;
    public static final int TypeGpsLocation = 1;
    public static final int TypeNetWorkLocation = 2;
    public static final int TypeOffLineLocation = 3;

    private final int locType;
    private final double latitude, longitude;
    private final float radius;

    BDLocation(int locType, double latitude, double longitude, float radius) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The address comes from the online service, which the stand-in device has not. */
    public String getAddrStr() {
        return null;
    }

    public boolean hasRadius() {
        return radius > 0;
    }

    public float getRadius() {
        return radius;
    }
}
