/*
 * Sends housing search conditions to a grid-computing HTTP endpoint and reports a parsed
 * GridComputingResult to a single GridComputingCallback, tagged with the map location the search
 * started from. request builds a JSON body from five condition fields and passes a fresh response
 * handler that carries the location, so each request reports its own point. The handler turns
 * parse failures, empty data and two known network messages into distinct exception types. The
 * callback is read only when the response arrives, so it must be set before results come back.
 */
package com.selnebex.xiangzhu.prsenter.second;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.model.LatLng;
import com.selnebex.xiangzhu.model.bean.GridComputingConditions;
import com.selnebex.xiangzhu.model.bean.GridComputingResult;
import com.selnebex.xiangzhu.prsenter.second.error.ParseException;
import com.selnebex.xiangzhu.prsenter.second.error.ResourceException;
import com.selnebex.xiangzhu.prsenter.second.error.StateException;
import com.selnebex.xiangzhu.prsenter.second.error.ValidationException;
import com.selnebex.xiangzhu.utils.login.ApiCallbackAdapter;
import com.selnebex.xiangzhu.utils.login.HttpApi;
import com.selnebex.xiangzhu.utils.login.JsonBuilder;
import com.selnebex.xiangzhu.utils.login.NetworkUtils;
import com.selnebex.xiangzhu.utils.login.Result;

import org.json.JSONObject;

// Http 网格计算 网络请求
public class GridComputingApi {
    private Context context;

    /**
     * Package-private and read by the inner handler when a response arrives. While it is null,
     * both success and failure responses are discarded.
     */
    GridComputingCallback callback;

    private GridComputingApi(Context context) {
        this.context = context;
    }

    public static GridComputingApi create(Context context) {
        return new GridComputingApi(context);
    }

    /**
     * 根据 网格计算条件 请求服务端
     */
    public void request(GridComputingConditions conditions) {
        // The location comes from conditions.latLng and travels with the handler. The request body
        // itself carries only the string fields built below.
        HttpApi.requestJsonAlt("https://203.0.113.10:8443/map/place", buildParams(conditions), null, new GridComputingResponseHandler(conditions.latLng), "");
    }

    /**
     * 构建请求参数
     */
    private JSONObject buildParams(GridComputingConditions conditions) {
        JsonBuilder builder = new JsonBuilder();
        builder.putString("location", conditions.location);
        builder.putString("mode", conditions.mode);
        builder.putString("takeTime", conditions.takeTime);
        builder.putString("totalpriceSearch", conditions.totalpriceSearch);
        builder.putString("roomsSearch", conditions.roomsSearch);
        return builder.getJson();
    }

    public void setCallback(GridComputingCallback callback) {
        this.callback = callback;
    }


    public interface GridComputingCallback {
        void onSuccess(LatLng location, GridComputingResult result);

        void onError(LatLng location, Exception e);
    }

    /**
     * 网络请求相关回调
     */

    class GridComputingResponseHandler extends ApiCallbackAdapter {
        private static final String slowNetworkMessage = "网络连接较慢，请稍后重试";
        private static final String networkErrorMessage = "网络错误,请检查网络!";
        private LatLng location;

        public GridComputingResponseHandler(LatLng latLng) {
            location = latLng;
        }

        @Override
        public void success(Result result) {
            if (callback != null) {

                // getData() is turned into text and parsed. Any parse failure becomes
                // ParseException and stops further handling.
                String string = result.getData().toString();
                GridComputingResult gridComputingResult;
                try {
                    gridComputingResult = JSON.parseObject(string, GridComputingResult.class);
                } catch (Exception e) {
                    callback.onError(location, new ParseException("网格计算结果JSON解析异常"));
                    return;
                }
                // A result that parses but has no rows is reported as an error, so onSuccess
                // always receives at least one entry in data. For example, data of size 0 yields a
                // StateException.
                if (gridComputingResult.data == null || gridComputingResult.data.size() == 0) {
                    callback.onError(location, new StateException("当前区域没有符合条件的楼盘"));
                } else {
                    callback.onSuccess(location, gridComputingResult);
                }
            }
        }

        @Override
        public void failed(Result result) {
            if (callback != null) {

                // The failure payload is cast to String and compared with the two fixed messages.
                // The slow-network text maps to ResourceException and the network-error text to
                // ValidationException; any other text produces no callback at all.
                String errorMessage = (String) result.getData();
                if (errorMessage.equals(slowNetworkMessage)) {
                    callback.onError(location, new ResourceException(slowNetworkMessage));
                } else if (errorMessage.equals(networkErrorMessage)) {
                    callback.onError(location, new ValidationException(networkErrorMessage));
                }
            }
        }

        /**
         * Answers the adapter's connectivity query using the context held by the outer
         * GridComputingApi.
         */
        @Override
        public boolean isConnected() {
            return NetworkUtils.isConnected(context);
        }
    }
}
