/*
 * Takes a single location fix from LocationHelper and reports it once through LocationCallback.
 * start arms the client only when no request is in flight, and it resets the received flag. The
 * first fix delivered to LocationReceiver stops the client and clears requesting; later deliveries
 * are ignored until start is called again. Only GPS, network and offline fixes with usable
 * coordinates reach onLocation, and the other cases go to onError with a NetworkException.
 */
package com.selnebex.xiangzhu.prsenter.second;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.selnebex.xiangzhu.map.LocationHelper;
import com.selnebex.xiangzhu.prsenter.second.error.NetworkException;

/**
 * 百度地图Locaton检索类
 *
 */
public class LocationPresenter {

    private LocationCallback callback;

    private LocationHelper locationClient;
    private Context context;
    private BDLocationListener locationListener;

    /**
     * requesting stops the client from being started twice, and received ensures only the first
     * fix after start is reported.
     */
    private boolean requesting;
    private boolean received;

    private LocationPresenter(Context context) {
        this.context = context;
        locationListener = new LocationReceiver();
        locationClient = new LocationHelper(context);
        locationClient.setListener(locationListener);
    }

    public static LocationPresenter create(Context context) {
        return new LocationPresenter(context);
    }

    /**
     * 开启定位
     */
    public void start() {
        if (!requesting) {
            requesting = true;
            received = false;
            locationClient.start();
        }
    }

    /**
     * 关闭定位
     */
    public void stop() {
        locationClient.stop();
        requesting = false;
    }

    /**
     * 设置 地址回调点
     */
    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    public interface LocationCallback {

        void onLocation(LatLng latLng);

        void onError(Exception e);
    }

    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(final BDLocation location) {
            // The client is stopped and requesting cleared before any callback runs, so a callback
            // may call start again and get a fresh request.
            if (!received) {
                received = true;
                requesting = false;
                locationClient.stop();
                if (location != null)
                    switch (location.getLocType()) {
                        case BDLocation.TypeGpsLocation:
                        case BDLocation.TypeNetWorkLocation:
                        case BDLocation.TypeOffLineLocation:
                            if (callback != null) {
                                double latitude = location.getLatitude();
                                double longitude = location.getLongitude();
                                // Coordinates are rejected only when both latitude and longitude
                                // equal Double.MIN_VALUE. If either one differs, the point is
                                // passed on.
                                if (latitude != Double.MIN_VALUE || longitude != Double.MIN_VALUE) {
                                    LatLng latLng = new LatLng(latitude, longitude);
                                    callback.onLocation(latLng);
                                } else {
                                    callback.onError(new NetworkException("未能正确定位"));
                                }
                            }
                            break;
                        // 未进行定位
                        case BDLocation.TypeNone:
                        // TypeNone and any unlisted location type report the same error as an
                        // unusable fix.
                        default:
                            callback.onError(new NetworkException("未能正确定位"));
                            break;
                    }
                else if (callback != null)
                    callback.onError(new NetworkException("未能正确定位"));
            }
        }
    }
}
