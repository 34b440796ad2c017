/*
 * Runs one reflective ApiCall on an AsyncTask worker thread and, once it finishes, hands the
 * result, cast to T, to an optional callback on the main thread.
 */
package com.selnebex.xiangzhu.app.map.core;

import android.os.AsyncTask;

import com.selnebex.xiangzhu.utils.reflect.ApiCall;

public class AsyncQueryTask<T> extends AsyncTask<ApiCall, Integer, T>{

    public interface ResultCallback<T> {
        void onResult(T result);
    }

    private ResultCallback<T> callback = null;

    @Override
    protected T doInBackground(ApiCall... params) {
        return runQuery(params);
    }

    // only a single call per task is supported
    protected T runQuery(ApiCall... params) {
        // Null or multiple arguments give a null result, and that null still reaches the callback.
        if(params == null || params.length != 1)
            return null;
        return (T) params[0].invoke();
    }

    @Override
    protected void onPostExecute(T result) {
        super.onPostExecute(result);
        if(callback!=null) {
            callback.onResult(result);
        }
    }

    public void setCallback(ResultCallback<T> callback) {
        this.callback = callback;
    }
}
