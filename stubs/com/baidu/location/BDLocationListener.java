/*
 * Stand-in for the Baidu location SDK's BDLocationListener: hears the device's fixes.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
