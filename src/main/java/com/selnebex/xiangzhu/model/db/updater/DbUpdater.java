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
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Asks the server whether its database differs from the one on this device (the server holds
 * only its latest) and, if so, has DatabaseDownloader fetch its zip, which replaces the database
 * once it has arrived.
 * <p>
 * GET /config/database {md5: the MD5 of the local XiangZhu.db in hex, "" if there is none}
 * answers {status, errorMsg, data: {md5, zipUrl}}; zipUrl is there only when the server's
 * database is another.
 */
public class DbUpdater {
    private static final String TAG = DbUpdater.class.getSimpleName();
    private static final String UPDATE_URL = "https://203.0.113.10:8443/config/database";

    /** Blocking: JobUpdateLocalDB calls it on a background task. */
    public static void checkForUpdate() {
        File database = MyApplication.getAppContext().getDatabasePath(DatabaseDownloader.DB_FILE_NAME);
        JsonBuilder builder = new JsonBuilder();
        builder.putString("md5", md5(database));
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

    private static String md5(File file) {
        if (!file.isFile()) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            in.close();
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (IOException | NoSuchAlgorithmException e) {
            Log.w(TAG, "can't read " + file, e);
            return "";
        }
    }
}
