/*
 * Download callback for DatabaseDownloader.downloadZip: on success it extracts the zip found at
 * the fixed download path, and it does not read the response object.
 */
package com.selnebex.xiangzhu.bootstrap;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

final class DownloadCallback extends RequestCallBack<File> {
    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        DatabaseDownloader.extractDatabase(DatabaseDownloader.dbDir()+DatabaseDownloader.ZIP_FILE_NAME);
    }

    @Override
    public void onFailure(HttpException error, String msg) {

    }
}
