/*
 * Stand-in for the Easemob chat SDK's EMValueCallBack: the outcome of a request that answers with a
 * value.
 */
package com.easemob;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int code, String message);
}
