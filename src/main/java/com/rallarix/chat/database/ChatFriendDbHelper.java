/*
 * Opens and versions the SQLite file that holds the chatFriend table. onCreate builds the table,
 * and onUpgrade drops and rebuilds it, discarding stored friends.
 */
package com.rallarix.chat.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ChatFriendDbHelper extends SQLiteOpenHelper {
    /**
     * Public so ChatFriendDao can name the table in its queries.
     */
    public static final String TABLE_NAME = "chatFriend";
    private static final String DB_NAME = "shenggechat.db";
    private static final int VERSION = 1;
    
    private static final String SQL_CREATE_PREFIX = "CREATE TABLE IF NOT EXISTS ";
    private static final String SQL_DROP_PREFIX = "DROP TABLE IF EXISTS ";
    /**
     * The column names, including imURl, must match the strings ChatFriendDao uses, or its queries
     * fail.
     */
    private static final String COLUMNS_SQL = "(id INTEGER PRIMARY KEY AUTOINCREMENT," + //自增主键
            "userId  varchar(100), " + //用户id
            "imId  varchar(100), " + //环信id
            "imURl  varchar(200), " + //环信头像
            "imNick  varchar(100))";  //环信昵称

    public ChatFriendDbHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        super(context, name, cursorFactory, version);
    }

    /**
     * Chains down to the four-argument constructor with DB_NAME, version 1 and a null cursor
     * factory.
     */
    public ChatFriendDbHelper(Context context) {
        this(context, DB_NAME, VERSION);
    }
    public ChatFriendDbHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_PREFIX + TABLE_NAME + COLUMNS_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only a higher version rebuilds. For example, going from 1 to 2 drops chatFriend and
        // recreates it empty, losing every saved row.
        if (newVersion>oldVersion) {
            dropTable(db);
            onCreate(db);
        }
    }
    public void dropTable(SQLiteDatabase db) {
        db.execSQL(SQL_DROP_PREFIX + TABLE_NAME);
    }
}
