/*
 * Singleton helper for a per-user SQLite file named after the logged-in user. onCreate creates the
 * four tables at once, while onUpgrade adds only what each older version lacks. releaseInstance
 * closes the database and clears the singleton, so the next getInstance opens a file named for
 * whoever is logged in then.
 */
package com.rallarix.chat.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rallarix.core.session.UserSession;

public class UserDbHelper extends SQLiteOpenHelper {

    /**
     * Raising this needs a matching step in onUpgrade, or existing databases keep their old
     * schema.
     */
    private static final int VERSION = 4;

    private static final String SQL_CREATE_NEW_FRIENDS_MSGS = "CREATE TABLE new_friends_msgs (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, groupid TEXT, groupname TEXT, reason TEXT, status INTEGER, isInviteFromMe INTEGER, time TEXT); ";
    // 创建users表
    private static final String SQL_CREATE_USERS = "CREATE TABLE uers (nick TEXT, avatar TEXT, username TEXT PRIMARY KEY);";
    // 创建pref table
    private static final String SQL_CREATE_PREF = "CREATE TABLE pref (disabled_groups TEXT, disabled_ids TEXT);";
    //创建robots表
    private static final String SQL_CREATE_ROBOTS = "CREATE TABLE robots (username TEXT PRIMARY KEY, nick TEXT, avatar TEXT);";

    /**
     * Shared by every getInstance caller until releaseInstance clears it.
     */
    private static UserDbHelper    instance;

    private UserDbHelper(final Context context) {
        super(context, getDbName(), null, VERSION);
    }

    public static UserDbHelper getInstance(final Context context) {
        if (instance == null) {
            // The application context is stored, so the singleton does not hold on to an activity.
            instance = new UserDbHelper(context.getApplicationContext());
        }

        return instance;
    }

    private static String getDbName() {
        // The name is fixed when the instance is built; for example, user u1 gives u1_demo.db.
        return UserSession.getInstance().getUserName() + "_demo.db";
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        // 聊天用户,好友
        db.execSQL(SQL_CREATE_USERS);
        // 好友请求和群请求消息
        db.execSQL(SQL_CREATE_NEW_FRIENDS_MSGS);
        db.execSQL(SQL_CREATE_PREF);
        db.execSQL(SQL_CREATE_ROBOTS);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Steps are cumulative: a version 1 database runs all three, while a version 3 database
        // runs only the robots step.
        if (oldVersion < 2) {

            db.execSQL("ALTER TABLE uers ADD COLUMN avatar TEXT ;");
        }
        if (oldVersion < 3) {

            db.execSQL(SQL_CREATE_PREF);
        }
        if (oldVersion < 4) {
            // 创建robots表
            db.execSQL(SQL_CREATE_ROBOTS);
        }
    }

    public void releaseInstance() {
        if (instance != null) {
            try {
                // Errors while opening or closing are only printed, and the singleton is cleared
                // anyway.
                SQLiteDatabase db = instance.getWritableDatabase();
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            instance = null;
        }
    }

}
