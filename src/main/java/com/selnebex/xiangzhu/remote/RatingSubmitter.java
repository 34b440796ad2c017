/*
 * Sends a rating built by RatingRequestConditions to the submit endpoint and reports the outcome
 * through a SubmitListener. submitRating posts conditions.getJsonObject() as the body, and
 * SubmitCallback parses the reply with fastjson. It calls onSuccess with the reply's data and
 * server time only for status 200. Unlike RatingChecker, transport failures go to onFailure
 * without a toast.
 */
package com.selnebex.xiangzhu.remote;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selnebex.xiangzhu.model.bean.RatingRequestConditions;
import com.selnebex.xiangzhu.model.bean.SubmitRatingResponse;
import com.selnebex.xiangzhu.utils.login.ApiCallbackAdapter;
import com.selnebex.xiangzhu.utils.login.HttpApi;
import com.selnebex.xiangzhu.utils.login.NetworkUtils;
import com.selnebex.xiangzhu.utils.login.Result;

public class RatingSubmitter {
    private Context context;

    /**
     * Must be set before the reply arrives; if it is null, each callback returns without doing
     * anything.
     */
    SubmitListener listener;

    private RatingSubmitter(Context context){
        this.context = context;
    }

    public static RatingSubmitter create(Context context){
        return new RatingSubmitter(context);
    }

    public void submitRating(RatingRequestConditions conditions){
        // conditions must be non-null because getJsonObject is called at once to build the request
        // body.
        HttpApi.requestJson("https://203.0.113.10:8443/server/rating/userSubmitRating", conditions.getJsonObject(), null, new SubmitCallback(), "");
    }

    public void setListener(SubmitListener listener){
        this.listener = listener;
    }

    public interface SubmitListener{
        void onSuccess(String data, String serverTime);
        void onFailure();
    }

    class SubmitCallback extends ApiCallbackAdapter {
        private static final String timeoutText = "网络连接较慢，请稍后重试";
        private static final String errorText = "网络错误,请检查网络!";

        @Override
        public void success(Result result) {
            if(listener != null) {
                String response = result.getData().toString();
                SubmitRatingResponse submitResult;
                try {
                    // Any parse exception becomes onFailure and stops processing.
                    submitResult = JSON.parseObject(response, SubmitRatingResponse.class);
                } catch (Exception e) {
                    listener.onFailure();
                    return;
                }
                // Only status 200 is treated as success; every other status, and every transport
                // failure, reaches onFailure.
                if(submitResult.status == 200)
                    listener.onSuccess(submitResult.data, submitResult.serverTime);
                else {
                    listener.onFailure();
                }
            }
        }

        @Override
        public void failed(Result result) {
            if(listener != null)
                listener.onFailure();
        }

        @Override
        public boolean isConnected() {
            return NetworkUtils.isNetworkAvailable(context);
        }
    }
}
