/*
 * Stand-in for the Baidu location SDK's LocationClientOption: how often to report a fix (scan span
 * in ms; below 1000, only once) and the other settings the code passes, which the stand-in device
 * has no use for.
 */
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;

    public void setOpenGps(boolean open) {
    }

    public void setCoorType(String type) {
    }

    public void setScanSpan(int ms) {
        scanSpan = ms;
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setAddrType(String type) {
    }

    public enum LocationMode {
        Hight_Accuracy
    }
}
