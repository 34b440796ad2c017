package com.selnebex.xiangzhu.business.service;

import android.content.Context;

import com.selnebex.xiangzhu.model.bean.RecommendRecordRequest;
import com.selnebex.xiangzhu.utils.login.ApiCallbackAdapter;
import com.selnebex.xiangzhu.utils.login.HttpApi;
import com.selnebex.xiangzhu.utils.login.JsonBuilder;

/**
 * Asks the server for the records of a staff member's recommendations (customers who came with
 * the member's invitation code), filtered as the request says. The answer, a
 * RecommendRecordResult, goes to the listener on the main thread.
 */
public class RecommendRecordService {
    private static final String RECORD_URL = "https://www.app-host.example:8443/brochure/recommendRecord";

    private static RecommendRecordService instance;

    private ApiCallbackAdapter listener;

    public static synchronized RecommendRecordService getInstance(Context context) {
        if (instance == null) {
            instance = new RecommendRecordService();
        }
        return instance;
    }

    public void setListener(ApiCallbackAdapter listener) {
        this.listener = listener;
    }

    public void requestRecords(RecommendRecordRequest request) {
        JsonBuilder params = new JsonBuilder();
        params.putString("startTime", request.startTime);
        params.putString("endTime", request.endTime);
        params.putString("isRegister", request.isRegister);
        params.putString("isDeal", request.isDeal);
        params.putString("recommendNo", request.recommendNo);
        HttpApi.requestJson(RECORD_URL, params.getJson(), null, listener, "");
    }
}
