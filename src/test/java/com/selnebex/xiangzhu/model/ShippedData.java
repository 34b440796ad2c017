package com.selnebex.xiangzhu.model;

import android.os.AsyncTask;

import java.util.concurrent.FutureTask;

/**
 * MyApplication.onCreate loads the shipped data in an AsyncTask; tests wait for it here.
 */
public class ShippedData {
    public static void await() throws Exception {
        FutureTask<Void> marker = new FutureTask<Void>(new Runnable() {
            @Override
            public void run() {
            }
        }, null);
        // AsyncTask.execute runs its tasks one after the other on this executor
        AsyncTask.SERIAL_EXECUTOR.execute(marker);
        marker.get();
    }
}
