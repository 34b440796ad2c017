package com.selnebex.xiangzhu.data.manager;

import android.content.Context;

import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.utils.login.ApiCallbackAdapter;
import com.selnebex.xiangzhu.utils.login.HttpApi;
import com.selnebex.xiangzhu.utils.login.JsonBuilder;

/**
 * Loads the report of the logged-in staff member (the one whose invitation code is stored under
 * "user_recommend_no"): registrations and deals brought in, and the ranking among the staff. The
 * answer, a RecommendReportResult, goes to the callback on the main thread.
 */
public class BrochureManager {
    private static final String REPORT_URL = "https://www.app-host.example:8443/brochure/staffReport";

    private static BrochureManager instance;

    private Context context;
    private ApiCallbackAdapter callback;

    /** The one manager, reading the staff member's code through the context last given. */
    public static synchronized BrochureManager getInstance(Context context) {
        if (instance == null) {
            instance = new BrochureManager();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void setCallback(ApiCallbackAdapter callback) {
        this.callback = callback;
    }

    public void load() {
        JsonBuilder params = new JsonBuilder();
        // The stored code carries the "zhyqm" marker, which the server's staff number lacks.
        params.putString("empno", PreferenceUtils.getString(context, "user_recommend_no").replace("zhyqm", ""));
        HttpApi.requestJson(REPORT_URL, params.getJson(), null, callback, "");
    }
}
