/*
 * Contract for reading unit layouts: all of one project's units, optionally narrowed by a second
 * id, or one unit by id.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import com.selnebex.xiangzhu.model.bean.UnitDetail;

import java.util.ArrayList;

public interface ProjectUnitDao {

	/**
	 * 根据地产id和房型id，查询户型数据
	 * */
	public ArrayList<UnitDetail> FetchUnitDetailsByProjectIdAndUnit(Long projectId, Long unitId);
	
	/**
	 * 根据户型id查询房型详细信息
	 * */
	public UnitDetail FetchUnitDetailById(Long unitId);
}
