/*
 * Fetches the user's collected items from the server and turns them into ProjectBrief objects
 * through a local favorites search. loadCollects posts the stored access token as JSON, and
 * CollectCallback parses the reply. Results go to the CollectListener given to setListener, which
 * must be set before the reply arrives or the result is dropped. Status 103 logs the user out, any
 * other status besides 200 shows the server's error message, and success may pass an empty list.
 */
package com.selnebex.xiangzhu.remote;

import android.content.Context;

import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.model.bean.CollectBean;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.db.beangenerator.IFavoriteSearchImpl;
import com.selnebex.xiangzhu.utils.AppUtils;
import com.selnebex.xiangzhu.utils.GsonUtil;
import com.selnebex.xiangzhu.utils.login.ApiCallbackAdapter;
import com.selnebex.xiangzhu.utils.login.HttpApi;
import com.selnebex.xiangzhu.utils.login.JsonBuilder;
import com.selnebex.xiangzhu.utils.login.LoginHelper;
import com.selnebex.xiangzhu.utils.login.NetworkUtils;
import com.selnebex.xiangzhu.utils.login.Result;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectLoader {
    private Context context;

    CollectListener listener;

    /**
     * Private constructor, so create is the only way to get an instance.
     */
    private CollectLoader(Context context) {
        this.context = context;
    }

    public static CollectLoader create(Context context) {
        return new CollectLoader(context);
    }

    public void loadCollects() {
        JsonBuilder jsonBuilder = new JsonBuilder();

        // The access token is read from preferences under the key token_key.
        jsonBuilder.putString("accessToken", PreferenceUtils.getString(context, "token_key"));
        HttpApi.requestJson("https://203.0.113.10:8443/collect/list", jsonBuilder.getJson(), null, new CollectCallback(), "");
    }

    public void setListener(CollectListener listener) {
        this.listener = listener;
    }

    public interface CollectListener {
        void onSuccess(ArrayList<ProjectBrief> briefs);

        void onFailure();
    }

    class CollectCallback extends ApiCallbackAdapter {
        private static final String timeoutText = "网络连接较慢，请稍后重试";
        private static final String errorText = "网络错误,请检查网络!";

        @Override
        public void success(Result result) {
            if (listener != null) {
                String response = result.getData().toString();
                // The placeholder -1 is overwritten by the parse; if the reply is not JSON or has
                // no status field, getInt throws and the listener gets onFailure.
                int status = -1;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    status = jsonObject.getInt("status");
                } catch (JSONException e) {
                    listener.onFailure();
                    return;
                }
                // 103 is checked before the Gson parse: LoginHelper.logout runs for the context,
                // and the caller still sees a failure.
                if (status == 103) {
                    LoginHelper.logout(context);
                    listener.onFailure();
                } else {
                    CollectBean collectBean = GsonUtil.fromJson(response, CollectBean.class);
                    if (collectBean.getStatus() != 200) {
                        AppUtils.showToast(collectBean.getErrorMsg());
                        listener.onFailure();
                    } else {
                        ArrayList<ProjectBrief> projectBriefs = new ArrayList<>();
                        ArrayList<CollectBean.Collect> collects = collectBean.getData();
                        if (collects != null && !collects.isEmpty()) {
                            // The set drops duplicate property ids before the local search.
                            HashSet<Long> ids = new HashSet<>();
                            for (CollectBean.Collect collect : collects) {
                                ids.add(collect.getPropertyId());
                            }
                            projectBriefs = IFavoriteSearchImpl.getInstance().SearchProjects(ids);
                            listener.onSuccess(projectBriefs);
                        } else {
                            // Missing or empty data still counts as success with an empty list, so
                            // callers cannot assume onSuccess means items exist.
                            listener.onSuccess(projectBriefs);
                        }
                    }
                }

            }
        }

        /**
         * Transport failures go straight to onFailure with no toast.
         */
        @Override
        public void failed(Result result) {
            if (listener != null) {
                listener.onFailure();
            }
        }

        /**
         * Answers from the device's current network state through NetworkUtils.
         */
        @Override
        public boolean isConnected() {
            return NetworkUtils.isNetworkAvailable(context);
        }
    }
}
