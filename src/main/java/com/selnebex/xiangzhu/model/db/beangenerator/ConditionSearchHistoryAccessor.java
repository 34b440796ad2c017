/*
 * Keeps a short list of recent search entries, each a project id and name, in
 * t_condition_search_history. The table lives in the user-action database that DbManager supplies.
 * AddHistory keeps names unique, trims the table and then inserts, so at most ten entries remain.
 * GetHistory returns entries newest first by id. The add and remove methods return the row count
 * afterwards.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import android.content.ContentValues;
import android.database.Cursor;

import com.selnebex.xiangzhu.model.bean.ConditionSearchHistory;
import com.selnebex.xiangzhu.model.db.sql.DbManager;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

public class ConditionSearchHistoryAccessor {
    /**
     * Created when the class loads. The constructor is public, so other instances can still be
     * made, each holding its own database reference.
     */
    private static ConditionSearchHistoryAccessor instance = new ConditionSearchHistoryAccessor();
    public static ConditionSearchHistoryAccessor GetInstance() {
        return instance;
    }

    private SQLiteDatabase db;
    public ConditionSearchHistoryAccessor() {
        // The database handle is fetched once here and reused by every method.
        db = DbManager.getInstance().getUserActionDatabase();
    }

    public int AddHistory(ConditionSearchHistory history) {
        RemoveHistory(history.projectName);
        // Keeps only the nine rows with the highest ids, so the table holds at most ten after the
        // insert. For example, with ids 1 to 12 present, ids 4 to 12 survive and the new row
        // becomes the tenth.
        db.execSQL("delete from t_condition_search_history where id not in ( select b.id from t_condition_search_history as b order by b.id desc limit 0, 9 )");
        ContentValues value = new ContentValues();
        value.put("projectId", history.projectId);
        value.put("projectName", history.projectName);
        // No id is supplied, so the newest-first ordering relies on the table giving new rows
        // higher ids.
        db.insert("t_condition_search_history", null, value);

        return GetHistoryCount();
    }

    /**
     * projectName is passed as a bound argument. Every row with exactly that name is removed.
     */
    public int RemoveHistory(String projectName) {
        String sql = "delete from t_condition_search_history where projectName=?";
        db.execSQL(sql, new Object[]{projectName});
        return GetHistoryCount();
    }

    public void ClearHistory(){
        db.execSQL("delete from t_condition_search_history where 1=1");
    }

    public ArrayList<ConditionSearchHistory> GetHistory() {
        ArrayList<ConditionSearchHistory> resultList = new ArrayList<ConditionSearchHistory>();

        Cursor cursor = db.rawQuery("select * from t_condition_search_history order by id desc", null);
        while (cursor.moveToNext()) {
            ConditionSearchHistory history = new ConditionSearchHistory();
            history.projectId = cursor.getLong(cursor.getColumnIndex("projectId"));
            history.projectName = cursor.getString(cursor.getColumnIndex("projectName"));

            resultList.add(history);
        }
        cursor.close();
        return resultList;
    }

    public int GetHistoryCount() {
        Cursor cursor = db.rawQuery("select id from t_condition_search_history", null);
        // Counts rows through the cursor's row count over the id column.
        int count = cursor.getCount();
        cursor.close();
        return count;

    }
}
