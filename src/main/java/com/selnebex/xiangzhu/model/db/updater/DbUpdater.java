package com.selnebex.xiangzhu.model.db.updater;

import android.text.TextUtils;
import android.util.Log;

import com.selnebex.xiangzhu.application.MyApplication;
import com.selnebex.xiangzhu.bootstrap.DatabaseDownloader;
import com.selnebex.xiangzhu.utils.login.JsonBuilder;
import com.selnebex.xiangzhu.utils.login.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Asks the server whether it holds a newer local database than the one on this device and, if so,
 * has DatabaseDownloader fetch its zip (which replaces the database once it has arrived).
 * <p>
 * GET /config/database {updateTime: when the local database was last written, in ms, 0 if there
 * is none} answers {status, errorMsg, data: {updateTime, zipUrl}}; zipUrl is there only when the
 * server's database is newer.
 */
public class DbUpdater {
    private static final String TAG = DbUpdater.class.getSimpleName();
    private static final String UPDATE_URL = "https://203.0.113.10:8443/config/database";

    /** Blocking: JobUpdateLocalDB calls it on a background task. */
    public static void checkForUpdate() {
        File database = MyApplication.getAppContext().getDatabasePath(DatabaseDownloader.DB_FILE_NAME);
        JsonBuilder builder = new JsonBuilder();
        builder.putLong("updateTime", database.lastModified());
        String answer = NetworkUtils.get(UPDATE_URL, builder.getJson());
        if (TextUtils.isEmpty(answer)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(answer);
            JSONObject data = json.optJSONObject("data");
            if (json.getInt("status") == 200 && data != null && data.has("zipUrl")) {
                DatabaseDownloader.downloadZip(data.getString("zipUrl"));
            }
        } catch (JSONException e) {
            Log.w(TAG, "bad answer: " + answer, e);
        }
    }
}
