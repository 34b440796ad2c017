/*
 * Event carrying one school brief, set at construction and readable only through its getter.
 */
package com.selnebex.xiangzhu.model.event;

import com.selnebex.xiangzhu.model.bean.SchoolBrief;

/**
 * 功能描述：教育标记选中事件
 */
public class EducationSchoolClickedEvent {
	private SchoolBrief mSchoolBrief;

	public EducationSchoolClickedEvent (SchoolBrief schoolBrief){
		mSchoolBrief = schoolBrief;
	}

	public SchoolBrief getSchoolBrief() {
		return mSchoolBrief;
	}
}
