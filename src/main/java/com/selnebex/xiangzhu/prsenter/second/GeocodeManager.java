/*
 * Wraps one Baidu GeoCoder so callers can turn a city plus an address into coordinates, or turn
 * coordinates back into an address. Each outcome arrives through one of two separate callback
 * interfaces. The constructor registers an inner listener on the coder. That listener checks each
 * result and routes it to whichever callback is set, turning a null or non-NO_ERROR result into an
 * exception. Requests are asynchronous, so set the callbacks before calling geocodeAddress or
 * reverseGeocode; after destroy the instance is not used again.
 */
package com.selnebex.xiangzhu.prsenter.second;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.selnebex.xiangzhu.prsenter.second.error.ConfigException;
import com.selnebex.xiangzhu.prsenter.second.error.DataException;

/**
 * 百度地图地理编码 检索类
 *
 */
public class GeocodeManager {
    private Context context;
    private GeoCodeCallback geoCodeCallback;
    private ReverseGeoCodeCallback reverseGeoCodeCallback;
    private GeoCoder geoCoder;

    private GeoCoderListener geoCoderListener;


    /**
     * Private, so instances come from create. The listener is attached once here, so every request
     * made through geoCoder reports to the same GeoCoderListener.
     */
    private GeocodeManager(Context context) {
        this.context = context;
        geoCoderListener = new GeoCoderListener();
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);
    }

    public static GeocodeManager create(Context context) {
        return new GeocodeManager(context);
    }

    /**
     * 根据 城市和地址请求服务端 地址解析
     */
    public void geocodeAddress(String city, String addressName) {
        geoCoder.geocode((new GeoCodeOption())
                .city(city)
                .address(addressName));
    }

    /**
     * 根据 坐标请求服务端 反向地址解析
     */
    public void reverseGeocode(LatLng latLng) {
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    public void setGeoCodeCallback(GeoCodeCallback geoCodeCallback) {
        this.geoCodeCallback = geoCodeCallback;
    }

    public void setReverseGeoCodeCallback(ReverseGeoCodeCallback reverseGeoCodeCallback) {
        this.reverseGeoCodeCallback = reverseGeoCodeCallback;
    }

    /**
     * Releases the native geocoder. The instance must not be used afterwards.
     */
    public void destroy() {
        geoCoder.destroy();
    }



    public interface GeoCodeCallback {

        void onGeoCodeResult(GeoCodeResult geoCodeResult);

        void onError(Exception e);
    }

    public interface ReverseGeoCodeCallback {

        void onReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult);

        void onError(Exception e);
    }


    /**
     * An inner class, so it reads the manager's callback fields when a result is delivered. A
     * callback set after a request but before its result arrives still receives that result, and a
     * null callback drops the result silently.
     */
    class GeoCoderListener implements OnGetGeoCoderResultListener {

        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            if (geoCodeCallback != null) {
                if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR)
                    geoCodeCallback.onError(new DataException("未找到坐标"));
                else
                    geoCodeCallback.onGeoCodeResult(geoCodeResult);
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            if (reverseGeoCodeCallback != null) {
                // Reverse failures are reported as ConfigException, while forward geocoding uses
                // DataException. Handlers that check the exception type therefore see different
                // classes for the two paths.
                if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR)
                    reverseGeoCodeCallback.onError(new ConfigException("未知路段"));
                else
                    reverseGeoCodeCallback.onReverseGeoCodeResult(reverseGeoCodeResult);
            }
        }
    }
}
