package com.selnebex.xiangzhu.utils.net.http;

import com.selnebex.xiangzhu.utils.login.ApiCallbackAdapter;
import com.selnebex.xiangzhu.utils.login.HttpApi;

/**
 * The request calls of the screens written against this name, over the app's HttpApi (their
 * callbacks are HttpApi's: WelcomeUiActivity hands it a VersionCheckCallback): request is a GET,
 * post a POST.
 */
public class HttpClient {
    public static void request(String url, RequestParams params, ApiCallbackAdapter callback) {
        HttpApi.requestJsonAlt(url, params.getJson(), null, callback, "");
    }

    public static void post(String url, RequestParams params, ApiCallbackAdapter callback) {
        HttpApi.requestJson(url, params.getJson(), null, callback, "");
    }
}
