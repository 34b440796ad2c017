package com.selnebex.xiangzhu.utils.net.http;

import com.selnebex.xiangzhu.utils.login.JsonBuilder;

/** A request's parameters, sent as form fields. */
public class RequestParams extends JsonBuilder {
    public void put(String key, Object value) {
        putObject(key, value);
    }
}
