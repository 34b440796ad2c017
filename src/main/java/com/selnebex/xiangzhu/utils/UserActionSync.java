package com.selnebex.xiangzhu.utils;

import android.content.Context;
import android.database.Cursor;

import com.selnebex.xiangzhu.model.db.sql.DbManager;
import com.selnebex.xiangzhu.utils.login.ApiCallbackAdapter;
import com.selnebex.xiangzhu.utils.login.HttpApi;
import com.selnebex.xiangzhu.utils.login.NetworkUtils;
import com.selnebex.xiangzhu.utils.login.Result;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the recorded user actions (t_user_action) to the server, which answers {"result": true}
 * when it has stored them.
 */
public class UserActionSync {
    private static final String TABLE_USER_ACTION = "t_user_action";

    /**
     * Sends every row recorded so far as {"userActions": [{column: text, ...}, ...]} and deletes
     * the sent rows once the server has them; rows recorded meanwhile wait for the next call.
     * Without a connection, or with no rows, nothing is sent.
     */
    public static void uploadUserActions(final Context context) {
        Cursor cursor = DbManager.getInstance().getUserActionDatabase()
                .rawQuery("select rowid, * from " + TABLE_USER_ACTION + " order by rowid", new String[0]);
        JSONArray actions = new JSONArray();
        JSONObject body = new JSONObject();
        long lastRowId = 0;
        try {
            while (cursor.moveToNext()) {
                JSONObject action = new JSONObject();
                for (int i = 1; i < cursor.getColumnCount(); i++) {
                    action.put(cursor.getColumnName(i), cursor.isNull(i) ? JSONObject.NULL : cursor.getString(i));
                }
                actions.put(action);
                lastRowId = cursor.getLong(0);
            }
            body.put("userActions", actions);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        } finally {
            cursor.close();
        }
        if (actions.length() == 0) {
            return;
        }
        final String sentRows = String.valueOf(lastRowId);
        HttpApi.submitJson(body, new ApiCallbackAdapter() {
            @Override
            public boolean isConnected() {
                return NetworkUtils.isNetworkConnected(context);
            }

            @Override
            public void success(Result result) {
                DbManager.getInstance().getUserActionDatabase()
                        .delete(TABLE_USER_ACTION, "rowid <= ?", new String[]{sentRows});
            }
        });
    }
}
