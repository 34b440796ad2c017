/*
 * Declares three lookups that return the TagInfo list for a project id, either unfiltered,
 * narrowed by a fragment type string, or narrowed by an int type.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import com.selnebex.xiangzhu.model.bean.TagInfo;

import java.util.ArrayList;

public interface TagInfoDao {
	/**
	 * 通过ProjectId和类型fragmentType获取相对应的标签
	 */
	ArrayList<TagInfo> selectTagByProjectIdAndType(String ProjectId, String fragmentType);

	/**
	 * 通过ProjectId返回TagInfo
	 */
	ArrayList<TagInfo> selectTagListByProjectId(String ProjectId);

	/**
	 * 通过projectId和type返回TagInfo
	 */
	ArrayList<TagInfo> selectTagListByProjectIdAndIncision(String ProjectId,int type);

}
