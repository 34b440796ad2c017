/*
 * Stores the user's recent location searches in the t_user_search_history table of the user action
 * database obtained from DbManager. The code treats a higher id as newer, so listing by id
 * descending puts the latest first. AddHistory removes any entry with the same key, trims older
 * rows and inserts the new one. As a result the table holds at most ten entries, and a repeated
 * search moves to the top.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import android.content.ContentValues;
import android.database.Cursor;

import com.selnebex.xiangzhu.model.bean.AttentionPosition;
import com.selnebex.xiangzhu.model.db.sql.DbManager;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

public class SearchHistoryAccessor {

	private static SearchHistoryAccessor instance = new SearchHistoryAccessor();

	private SQLiteDatabase db;

	public SearchHistoryAccessor() {
		DbManager dbManager = DbManager.getInstance();
		// The database handle is taken once, when the instance is built.
		db = dbManager.getUserActionDatabase();
	}

	public static SearchHistoryAccessor GetInstance() {
		return instance;
	}

	public ArrayList<AttentionPosition> GetTrafficRoomSearchHistory() {
		ArrayList<AttentionPosition> historyList = new ArrayList<>();

		String sql = "select * from t_user_search_history order by id desc";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			AttentionPosition position = new AttentionPosition();
			position.Id = cursor.getLong(cursor.getColumnIndex("id"));
			position.City = cursor.getString(cursor.getColumnIndex("suggestion_city"));
			position.Name = cursor.getString(cursor.getColumnIndex("suggestion_key"));
			position.address = cursor.getString(cursor.getColumnIndex("suggestion_district"));
			position.Lat = cursor.getDouble(cursor.getColumnIndex("suggestion_latitude"));
			position.Lon = cursor.getDouble(cursor.getColumnIndex("suggestion_longitude"));
			historyList.add(position);
		}

		cursor.close();

		return historyList;
	}

	public int GetHistoryCount() {
		String sql = "select id from t_user_search_history";
		Cursor cursor = db.rawQuery(sql, null);
		// The count is the number of rows the cursor holds, read before it is closed.
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	public int AddHistory(AttentionPosition bean) {
		// Deleting by Name first removes any earlier copy of this search, so after the insert it
		// appears once, as the newest.
		RemoveHistory(bean.Name);

		// keep only the newest nine entries before inserting the new one
		db.execSQL(
				"delete from t_user_search_history where id not in ( select b.id from t_user_search_history as b order by b.id desc limit 0, 9 )");

		ContentValues values = new ContentValues();
		values.put("suggestion_city", bean.City);
		values.put("suggestion_key", bean.Name);
		values.put("suggestion_district", bean.address);
		values.put("suggestion_latitude", bean.Lat);
		values.put("suggestion_longitude", bean.Lon);

		// After trimming to nine rows, this insert brings the table to at most ten, and the
		// returned count reflects that.
		db.insert("t_user_search_history", null, values);

		return GetHistoryCount();
	}

	public int RemoveHistory(String key) {
		String sql = "delete from t_user_search_history where suggestion_key=?";
		// The key is bound as a parameter rather than spliced into the SQL; the return value is
		// the number of rows left.
		db.execSQL(sql, new Object[] { key });

		return GetHistoryCount();
	}

	public void ClearHistory() {
		String sql = "delete from t_user_search_history where 1=1";
		db.execSQL(sql);
	}
}
