/*
 * Immutable event carrying one message string fixed at construction.
 */
package com.selnebex.xiangzhu.model.event;

public class FirstEvent {
    private String mMsg;

    public FirstEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
