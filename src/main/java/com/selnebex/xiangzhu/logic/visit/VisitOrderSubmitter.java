/*
 * Sends a house-visit order to the server and reports the outcome through an optional
 * OrderListener. submitOrder wraps the order's JSON string and the stored access token in a
 * request body. OrderResponseCallback parses the response into VisitHouseOrderResult and calls
 * onOrderSuccess only for status 200, otherwise onOrderFailure. On a failed request it shows a
 * toast before onOrderFailure. If no listener is set when the response arrives, the result is
 * dropped and no toast is shown.
 */
package com.selnebex.xiangzhu.logic.visit;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.model.bean.VisitHouseOrder;
import com.selnebex.xiangzhu.model.bean.VisitHouseOrderResult;
import com.selnebex.xiangzhu.utils.login.ApiCallbackAdapter;
import com.selnebex.xiangzhu.utils.login.HttpApi;
import com.selnebex.xiangzhu.utils.login.JsonBuilder;
import com.selnebex.xiangzhu.utils.login.NetworkUtils;
import com.selnebex.xiangzhu.utils.login.Result;

public class VisitOrderSubmitter {

    private String orderUrl = "http://192.168.12.50:8080/terminal/showings/orderjson";

    public interface OrderListener {
        void onOrderSuccess();
        void onOrderFailure();
    }

    private Context context;
    private VisitOrderSubmitter(Context context) {
        this.context = context;
    }

    OrderListener listener;

    /**
     * Instances come only from this factory. Each one keeps the given context for preference
     * reads, toasts and connectivity checks.
     */
    public static VisitOrderSubmitter create(Context context) {
        return new VisitOrderSubmitter(context);
    }

    public void submitOrder(VisitHouseOrder order) {
        String json = order.getJsonObject().toString();
        JsonBuilder builder = new JsonBuilder();
        builder.putString("jsonStr", json);
        // The token is read from the token_key preference at send time, so the request carries
        // whatever token is stored at that moment.
        String accessToken = PreferenceUtils.getString(context, "token_key");
        builder.putString("accessToken", accessToken);
        HttpApi.requestJson("https://203.0.113.10:8443/showings/orderjson", builder.getJson(), null, new OrderResponseCallback(), "");
    }

    class OrderResponseCallback extends ApiCallbackAdapter {
        private static final String NETWORK_ERROR_MSG = "网络错误,请检查网络!";
        private static final String SLOW_NETWORK_MSG = "网络连接较慢，请稍后重试";

        @Override
        public void success(Result response) {
            if (listener == null) {
                return;
            }
            // The response data is turned back into a JSON string before parsing, and any parse
            // exception counts as a failed order.
            String json = response.getData().toString();
            VisitHouseOrderResult result;
            try {
                result = JSON.parseObject(json, VisitHouseOrderResult.class);
            } catch (Exception e) {
                listener.onOrderFailure();
                return;
            }

            if (result.status == 200) {
                listener.onOrderSuccess();
            } else {
                listener.onOrderFailure();
            }
        }

        @Override
        public void failed(Result response) {
            if (listener == null) {
                return;
            }
            String json = (String)response.getData();
            // Only the exact slow-network text gets its own toast; every other message, matched or
            // not, shows the network-error toast.
            switch (json) {
                case NETWORK_ERROR_MSG:
                    Toast.makeText(context, "网络错误,请检查网络!", Toast.LENGTH_SHORT).show();
                    break;
                case SLOW_NETWORK_MSG:
                    Toast.makeText(context, "网络连接较慢，请稍后重试", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    Toast.makeText(context, "网络错误,请检查网络!", Toast.LENGTH_SHORT).show();

            }
            listener.onOrderFailure();
        }

        @Override
        public boolean isConnected() {
            return NetworkUtils.isConnected(context);
        }
    }

    public void setListener(OrderListener listener) {
        this.listener = listener;
    }
}
