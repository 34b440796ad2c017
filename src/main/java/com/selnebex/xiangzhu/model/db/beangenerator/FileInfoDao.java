/*
 * Declares image lookups by source id and type: a list of strings, or one string.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import java.util.ArrayList;

public interface FileInfoDao {
	public ArrayList<String> selectImgList(String sourceId, String source_type);
	public String selectImgOne(String sourceId, String source_type);
}
