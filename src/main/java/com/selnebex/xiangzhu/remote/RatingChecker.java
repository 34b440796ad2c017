/*
 * Queries the rating-check endpoint for a user id and passes back the rating id and type from the
 * reply. checkRating posts the id as JSON, and RatingCheckCallback parses the reply with fastjson.
 * It calls the RatingCheckListener set through setListener: onSuccess only for status 200, and
 * onFailure for everything else. Transport failures show a toast before onFailure.
 */
package com.selnebex.xiangzhu.remote;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.selnebex.xiangzhu.model.bean.CheckRatingResult;
import com.selnebex.xiangzhu.utils.login.ApiCallbackAdapter;
import com.selnebex.xiangzhu.utils.login.HttpApi;
import com.selnebex.xiangzhu.utils.login.JsonBuilder;
import com.selnebex.xiangzhu.utils.login.NetworkUtils;
import com.selnebex.xiangzhu.utils.login.Result;

public class RatingChecker {
    private Context context;

    /**
     * Package-private and set only through setListener; with it null, every callback path returns
     * without doing anything.
     */
    RatingCheckListener listener;

    private RatingChecker(Context context){
        this.context = context;
    }

    public static RatingChecker create(Context context){
        return new RatingChecker(context);
    }

    public void checkRating(String userId){
        JsonBuilder jsonBuilder = new JsonBuilder();
        jsonBuilder.putString("userId", userId);
        HttpApi.requestJson("https://203.0.113.10:8443/server/rating/userCheckRating", jsonBuilder.getJson(), null, new RatingCheckCallback(), "");
    }

    public void setListener(RatingCheckListener listener){
        this.listener = listener;
    }

    public interface RatingCheckListener{
        void onSuccess(String ratingId,int type);
        void onFailure();
    }

    class RatingCheckCallback extends ApiCallbackAdapter {
        private static final String timeoutText = "网络连接较慢，请稍后重试";
        private static final String errorText = "网络错误,请检查网络!";

        @Override
        public void success(Result result) {
            if(listener != null) {
                String response = result.getData().toString();
                CheckRatingResult checkResult;
                try {
                    // Any exception during parsing, not only malformed JSON, becomes onFailure.
                    checkResult = JSON.parseObject(response, CheckRatingResult.class);
                } catch (Exception e) {
                    listener.onFailure();
                    return;
                }
                // Only status 200 counts as success; other statuses reach onFailure without a
                // message to the user.
                if(checkResult.status == 200)
                    listener.onSuccess(checkResult.data.ratingId, checkResult.data.type);
                else {
                    listener.onFailure();
                }
            }
        }

        @Override
        public void failed(Result result) {
           if(listener != null){
                // Failures show a toast and then call onFailure. Texts that match neither
                // constant fall back to the generic network error.
                switch ((String)result.getData()){
                    // Matching works because a switch on a String compares with equals; failure
                    // data must be a non-null String, or the cast or the switch throws.
                    case errorText:
                        Toast.makeText(context, errorText, Toast.LENGTH_SHORT).show();
                        break;
                    case timeoutText:
                        Toast.makeText(context, timeoutText, Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(context, errorText, Toast.LENGTH_SHORT).show();
                }
                // Reached after the toast on every failure path.
                listener.onFailure();
           }
        }

        @Override
        public boolean isConnected() {
            return NetworkUtils.isNetworkAvailable(context);
        }
    }
}
