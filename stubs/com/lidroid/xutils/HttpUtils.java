/*
 * Stand-in for xUtils' HttpUtils (com.lidroid.xutils), which no registry serves: the file
 * download that the app calls, over HttpURLConnection, with resume and rename. Callbacks arrive
 * on the main thread, as in the library.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpHandler<File> download(String url, String target, RequestCallBack<File> callBack) {
        return download(url, target, false, false, callBack);
    }

    public HttpHandler<File> download(final String url, final String target, final boolean autoResume,
                                      final boolean autoRename, final RequestCallBack<File> callBack) {
        final HttpHandler<File> handler = new HttpHandler<File>();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The callback's onStart is never called before the transfer, although the
                    // library calls it when a download begins.
                    fetch(url, new File(target), autoResume, autoRename, handler, callBack);
                    if (handler.isCancelled()) return;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // This ResponseInfo is built with no arguments, so it carries no
                            // downloaded file. The library's success answer holds the file as its
                            // result.
                            callBack.onSuccess(new ResponseInfo<File>());
                        }
                    });
                } catch (final HttpException e) {
                    if (handler.isCancelled()) return;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e, e.getMessage());
                        }
                    });
                }
            }
        }, "download");
        thread.start();
        return handler;
    }

    private void fetch(String url, File file, boolean autoResume, boolean autoRename,
                       HttpHandler<File> handler, final RequestCallBack<File> callBack) throws HttpException {
        HttpURLConnection connection = null;
        try {
            File dir = file.getParentFile();
            if (dir != null) dir.mkdirs();
            long start = autoResume && file.exists() ? file.length() : 0;
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (start > 0) connection.setRequestProperty("Range", "bytes=" + start + "-");
            int code = connection.getResponseCode();
            if (code >= 300) throw new HttpException(code, connection.getResponseMessage());
            boolean append = start > 0 && code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) start = 0;
            final long total = start + Math.max(connection.getContentLength(), 0);
            long current = start;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file, append);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    if (handler.isCancelled()) return;
                    out.write(buffer, 0, n);
                    current += n;
                    final long loaded = current;
                    // A progress post is made for every buffer read, up to 8 KB each. The library
                    // instead spaces onLoading calls by the callback's rate, which defaults to
                    // once a second.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onLoading(total, loaded, false);
                        }
                    });
                }
            } finally {
                out.close();
                in.close();
            }
            if (autoRename) {
                String name = fileName(connection, url);
                if (name != null && !name.equals(file.getName())) {
                    file.renameTo(new File(file.getParentFile(), name));
                }
            }
        } catch (IOException e) {
            throw new HttpException(0, e.toString());
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /** The server's name for the file: Content-Disposition's filename, else the URL's last segment. */
    private static String fileName(HttpURLConnection connection, String url) {
        String disposition = connection.getHeaderField("Content-Disposition");
        if (disposition != null) {
            int i = disposition.indexOf("filename=");
            if (i >= 0) return disposition.substring(i + 9).replace("\"", "").trim();
        }
        String path = connection.getURL().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.length() > 0 ? name : null;
    }
}
