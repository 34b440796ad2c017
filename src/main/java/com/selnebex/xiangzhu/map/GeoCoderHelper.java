/*
 * Wraps one GeoCoder so callers can turn a city and address into a LatLng, or a LatLng into an
 * address string, through two callback interfaces. Each request stores its listener in a field and
 * replaces the previous one. The single inner GeoCoderResultListener delivers each asynchronous
 * result to whichever listener is current. destroy clears both listeners, so later successful
 * results reach no one, and then releases the geocoder.
 */
package com.selnebex.xiangzhu.map;

import android.content.Context;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.selnebex.xiangzhu.R;

/**
 * 坐标转换
 */
public class GeoCoderHelper {
    private GeoCoder geoCoder;
    private BaiduMap baiduMap;
    private Context context;

    /**
     * Replaced on every geocode call, so if two requests overlap, both results go to the most
     * recent listener; addressListener behaves the same way for reverseGeocode.
     */
    LatLngListener latLngListener;
    AddressListener addressListener;

    public GeoCoderHelper(Context context, MapView mapView) {
        this.context = context;
        baiduMap = mapView.getMap();
        initGeoCoder();
    }

    private void initGeoCoder() {
        geoCoder = GeoCoder.newInstance();
        // One result listener serves both lookup kinds, which is why the listeners are kept in
        // fields rather than passed with each request.
        geoCoder.setOnGetGeoCodeResultListener(new GeoCoderResultListener());

    }

    public void geocode(String city,String address,LatLngListener listener){
        setLatLngListener(listener);
        geoCoder.geocode(new GeoCodeOption().
                city(city).address(address));
    }

    public void reverseGeocode(LatLng latLng,AddressListener listener){
        setAddressListener(listener);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    /**
     * Releases the native geocoder. Call when the owning screen is destroyed.
     */
    public void destroy() {
        latLngListener = null;
        addressListener = null;
        geoCoder.destroy();
    }

    private void setLatLngListener(LatLngListener listener){
         this.latLngListener = listener;
    }

    private void setAddressListener(AddressListener listener){
        this.addressListener = listener;
    }

    public interface LatLngListener{
        void onLatLng(LatLng latLng);
    }

    public interface AddressListener{
        void onAddress(String address);
    }

    /**
     * 地理编码和反向编码监听
     */
    class GeoCoderResultListener implements OnGetGeoCoderResultListener {

        /**
         * A null or error result only shows the app_noresult toast; the LatLngListener is never
         * told, so callers get no failure callback.
         */
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO
                    .NO_ERROR) {
                Toast.makeText(context, context.getString(R.string.app_noresult),
                        Toast.LENGTH_LONG).show();
            } else {
                // A successful result that arrives after destroy, or with no listener set, is
                // dropped without notice.
                if(latLngListener!=null){
                    LatLng latLng = geoCodeResult.getLocation();
                    latLngListener.onLatLng(latLng);
                }
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // Fallback text used when the result is null or carries an error, so the
            // AddressListener receives a string in every case and never a failure.
            String address = "未知路段";
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                address = result.getAddress();
            }
            if(addressListener!=null){
                addressListener.onAddress(address);
            }
        }
    }
}
