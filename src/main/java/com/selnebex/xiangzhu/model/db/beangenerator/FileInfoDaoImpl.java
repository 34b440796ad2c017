/*
 * Looks up image paths in t_file_info for a given source and turns them into full URLs by
 * prefixing a fixed server address. selectImgList returns every matching path ordered by url.
 * selectImgOne returns only the first in that order, or null. Both build their SQL by string
 * concatenation and run it through the DbManager instance taken when the object is built.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import android.database.Cursor;

import com.selnebex.xiangzhu.model.db.sql.DbManager;
import com.selnebex.xiangzhu.utils.FormatUtils;

import java.util.ArrayList;

public class FileInfoDaoImpl implements FileInfoDao{
	/**
	 * Created on the first getInstance call. The private constructor means getInstance is the only
	 * way to obtain this class.
	 */
	private static FileInfoDaoImpl instance;
	public static FileInfoDaoImpl getInstance(){
		if(FormatUtils.isEmpty(instance)){
			instance = new FileInfoDaoImpl();
		}
		return instance;
	}
	private FileInfoDaoImpl(){}

	private DbManager db = DbManager.getInstance();
	@Override
	public ArrayList<String> selectImgList(String sourceId, String source_type) {

		String urlPrefix = "http://203.0.113.10:1610";
		StringBuffer sql = new StringBuffer();

		// sourceId is inserted without quotes, so it must be text SQLite can read as a value, such
		// as a number. source_type is matched with LIKE, so % and _ in it act as wildcards.
		sql.append(" select * from t_file_info a where a.source_id = " + sourceId );
		if(!FormatUtils.isEmpty((Object) source_type)){
			sql.append(" and a.source_type like '"+source_type+"' ");
		}
		sql.append(" order by a.url ");

		Cursor cursor = db.query(sql.toString());
		ArrayList<String> imageUrls = new ArrayList<String>();
		while (cursor.moveToNext()) {
			String url	=	cursor.getString(cursor.getColumnIndex("url"));
			// Rows with a null url are skipped rather than added as the bare prefix.
			if(url != null){
				url = urlPrefix + url;
				imageUrls.add(url);
			}
		}
		cursor.close();
		return imageUrls;
	}

	@Override
	public String selectImgOne(String sourceId, String source_type) {
		String urlPrefix = "http://203.0.113.10:1610";
		StringBuffer sql = new StringBuffer();

		sql.append(" select * from t_file_info a where a.source_id = " + sourceId );
		if(!FormatUtils.isEmpty((Object) source_type)){
			sql.append(" and a.source_type like '"+source_type+"' ");
		}
		// limit 0 , 1 skips no rows and takes one, so the loop below runs at most once.
		sql.append(" order by a.url limit 0 , 1");

		Cursor cursor = db.query(sql.toString());
		String url = null;
		while (cursor.moveToNext()) {
			url	=	cursor.getString(cursor.getColumnIndex("url"));
			if(url != null){
				url = urlPrefix + url;
			}
		}
		cursor.close();
		// Returns null when no row matches or when the matching row's url is null.
		return url;
	}

}
