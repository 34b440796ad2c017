/*
 * Stand-in for the Easemob chat SDK's EMCallBack: the outcome of a request to the chat service.
 */
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);
}
