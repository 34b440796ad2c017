/*
 * Bridges GridComputingApi results into GridSearchPresenter. On success it collects the distinct
 * property ids, cancels any task the presenter still holds and starts a new GridSearchTask on the
 * shared thread pool. On error it passes the exception and location straight to the presenter's
 * callback.
 */
package com.selnebex.xiangzhu.prsenter.second;

import android.os.AsyncTask;

import com.baidu.mapapi.model.LatLng;
import com.selnebex.xiangzhu.model.bean.GridComputingResult;

import java.util.HashSet;
import java.util.Set;

/**
 * Presenter的具体实现 回调
 *
 */
class GridSearchRequestAdapter implements GridComputingApi.GridComputingCallback {
    final GridSearchPresenter owner;

    GridSearchRequestAdapter(GridSearchPresenter presenter) {
        owner = presenter;
    }

    @Override
    public void onSuccess(LatLng location, GridComputingResult result) {
        Set<Long> ids = new HashSet<>();
        for (GridComputingResult.InfoBean item : result.data) {
            ids.add(item.propertyId);
        }
        if (owner.task != null) {
            owner.task.cancel(true);
        }
        owner.task = owner.new GridSearchTask(location, result);
        owner.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ids);
    }

    @Override
    public void onError(LatLng location, Exception e) {
        if (owner.callback != null) {
            owner.callback.onError(location, e);
        }
    }
}
