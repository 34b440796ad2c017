/*
 * Reads and writes friend rows in the chatFriend table, found by imId. saveFriend calls
 * existsFriend, then either updates the matching rows or inserts a new one. getFriend maps a
 * matching row onto a ServerInfo. The caller supplies the open SQLiteDatabase; cursors are closed
 * here, but the database is not.
 */
package com.rallarix.chat.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.rallarix.bean.ServerInfo;
import com.rallarix.chat.ChatApplication;
import com.nostra13.universalimageloader.utils.L;

public class ChatFriendDao {

	private SQLiteDatabase database;
	private final String tag=this.getClass().getSimpleName();
	private ChatApplication application;
	
	public ChatFriendDao(SQLiteDatabase database,ChatApplication application){
		this.database=database;
		this.application=application;
	}
	
	public ChatFriendDao(SQLiteDatabase database) {
		this.database = database;
	}
	
	/**
	 * 更新好友信息
	 */
	public void updateFriend(String userId,String imId,String imUrl,String imNick){
		ContentValues values = new ContentValues();
		values.put("userId", userId);
		values.put("imId", imId);
		values.put("imURl", imUrl);
		values.put("imNick", imNick);
		// Every row whose imId matches is overwritten, imId included with the same value; when no
		// row matches, nothing changes.
		database.update(ChatFriendDbHelper.TABLE_NAME, values,"imId=?",new String[]{imId});
	}
	
	/**
	 * 保存环信好友
	 */
	public void saveFriend(String userId,String imId,String imUrl,String imNick){
		// A null or empty imId is skipped silently, since rows are found by it.
		if (!TextUtils.isEmpty(imId)) {
			// An existing imId is updated instead of inserted, so repeated saves add no rows for
			// it.
			if (existsFriend(imId)) {
				updateFriend(userId, imId, imUrl, imNick);
			}else{
				ContentValues values = new ContentValues();
				values.put("userId", userId);
				values.put("imId", imId);
				values.put("imURl", imUrl);
				values.put("imNick", imNick);
				database.insert(ChatFriendDbHelper.TABLE_NAME, null, values);
			}
		}
	}
	
	/**
	 * 按环信id获取好友
	 */
	public ServerInfo getFriend(String imId) {
		Cursor cursor = null;
		ServerInfo friendEntity = null;
		try {
			// String.valueOf turns a null imId into the text "null", which the query then compares
			// like any other value.
			cursor = database.query(ChatFriendDbHelper.TABLE_NAME, new String[] { "id", "userId", "imId", "imURl", "imNick" }, "imId=?", new String[] {String.valueOf(imId)}, null, null, null, null);
			// With several matching rows the last one wins; with none, null is returned.
			while (cursor.moveToNext()) {
				friendEntity = new ServerInfo();
				// Column mapping: imId goes to password, imNick to nick, imURl to avatar and
				// userId to name; id is queried but not read.
				friendEntity.setPassword(cursor.getString(cursor.getColumnIndex("imId")));
				friendEntity.setNick(cursor.getString(cursor.getColumnIndex("imNick")));
				friendEntity.setAvatar(cursor.getString(cursor.getColumnIndex("imURl")));
				friendEntity.setName(cursor.getString(cursor.getColumnIndex("userId")));
			}
		} catch (Exception e) {
			// A query error is logged and returns null, the same result as no match.
			L.e(tag, "好友基本信息：错误");
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null) cursor.close();
		}
		return friendEntity;
	}
	
	/**
	 * 判断该好友是否存在
	 */
	public boolean existsFriend(String imId) {
		Cursor cursor = null;
		try {
			// Here imId is passed unchanged, not through String.valueOf as in getFriend.
			cursor = database.query(ChatFriendDbHelper.TABLE_NAME, new String[] { "id", "userId", "imId", "imURl", "imNick" }, "imId=?", new String[] {imId}, null, null, null, null);
			if(cursor.getCount() > 0) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			// An error falls through to false, so saveFriend treats the friend as new and inserts.
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}
		return false;
	}
	
}
