package com.selnebex.xiangzhu.model.db.sql;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.selnebex.xiangzhu.bootstrap.DatabaseDownloader;

import java.io.File;
import java.io.IOException;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * The app's two local databases. The main database XiangZhu.db holds the market, project and
 * school data and is only read; it ships as the asset test.zip and is swapped for a newer one by
 * DatabaseDownloader. The user database holds what the user does and keeps on this device.
 */
public class DbManager {
    private static final String TAG = DbManager.class.getSimpleName();
    private static final String USER_DB_NAME = "UserAction.db";
    private static final String[] USER_TABLES = {
            "create table if not exists t_user_action (id integer primary key autoincrement,"
                    + " client_version text, device integer, user_id integer, inside_id text, add_time text,"
                    + " action integer, incision integer, property text, property_model text, area text,"
                    + " plate text, loop_line text, rooms text, property_price text, acreage text, subway text,"
                    + " developer text, trading_time text, trading_standard text, destination text,"
                    + " trip_type text, need_time text, calculator_total_price text, calculator_first_pay text,"
                    + " calculator_public_funds text, calculator_year text, calculator_rate text,"
                    + " contrast_property_name text, nearby_mating text, search_sort text,"
                    + " school_filter_type text, school_filter_nature text, school_filter_position text,"
                    + " special_property_filter_position text, special_property_name text,"
                    + " rating_property_name text, school text, position text, county text, nature text,"
                    + " levels text, attend_price text, im_entrance text, keyword text,"
                    + " noopsyche_buy_times text, noopsyche_position text, noopsyche_age text,"
                    + " noopsyche_family text, noopsyche_job text, noopsyche_prefer text, noopsyche_cenern text)",
            "create table if not exists t_user_question (question text, answer text)",
            "create table if not exists t_user_concern (concern_text text, checked integer)",
            "create table if not exists t_user_compare (id integer primary key autoincrement,"
                    + " property_id integer, property_name text)",
            "create table if not exists t_user_search_history (id integer primary key autoincrement,"
                    + " suggestion_city text, suggestion_key text, suggestion_district text,"
                    + " suggestion_latitude real, suggestion_longitude real)",
            "create table if not exists t_condition_search_history (id integer primary key autoincrement,"
                    + " projectId integer, projectName text)"
    };

    private static DbManager instance = new DbManager();

    private android.database.sqlite.SQLiteDatabase db;
    private SQLiteDatabase userDb;

    private DbManager() {
    }

    public static DbManager getInstance() {
        return instance;
    }

    /**
     * Opens the main database, unpacking the shipped one on first start, and opens or creates the
     * user database with its tables.
     */
    public synchronized void init(Context context) {
        File dbFile = context.getDatabasePath(DatabaseDownloader.DB_FILE_NAME);
        dbFile.getParentFile().mkdirs();
        if (dbFile.exists()) {
            open(dbFile.getPath());
        } else {
            try {
                DatabaseDownloader.unpackAssetDb();
            } catch (IOException e) {
                Log.e(TAG, "can't unpack the shipped database", e);
            }
        }
        SQLiteDatabase.loadLibs(context);
        userDb = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(USER_DB_NAME).getPath(), "", null);
        for (String table : USER_TABLES) {
            userDb.execSQL(table);
        }
    }

    /** Runs a query on the main database, with the values of its ? placeholders. */
    public Cursor query(String sql, String... args) {
        return db.rawQuery(sql, args);
    }

    public SQLiteDatabase getUserActionDatabase() {
        return userDb;
    }

    /**
     * Puts the database file at newPath in the place of the one at dbPath and reads from it.
     */
    public synchronized void replaceDatabase(String dbPath, String newPath) {
        if (db != null) {
            db.close();
            db = null;
        }
        File target = new File(dbPath);
        target.delete();
        if (!new File(newPath).renameTo(target)) {
            Log.e(TAG, "can't move " + newPath + " to " + dbPath);
        }
        open(dbPath);
    }

    private void open(String path) {
        if (db != null) {
            db.close();
        }
        db = android.database.sqlite.SQLiteDatabase.openDatabase(path, null,
                android.database.sqlite.SQLiteDatabase.OPEN_READONLY);
    }
}
