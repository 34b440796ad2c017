/*
 * Declares the queries behind condition search: project counts grouped by area or by plate,
 * optionally limited to a set of ids or to a coordinate box with spans, and project brief lists
 * for one plate, a set of plates or every plate.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import com.selnebex.xiangzhu.model.bean.AreaBean;
import com.selnebex.xiangzhu.model.bean.PlateBean;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public interface IConditionSearch {

    //按照广度查询楼盘数目
    HashMap<AreaBean, Integer> GetProjectCountAreaLevel();

    //按照区域查询楼盘数目
    HashMap<PlateBean, Integer> GetProjectCountPlateLevel();

    //地点模块中不带经纬度的查询
    HashMap<PlateBean, Integer> GetProjectCountPlateLevel(Set<Long> plateIds);

    //地点模块中带经纬度的查询
    HashMap<PlateBean, Integer> GetProjectCountPlateLevel(Set<Long> plateIds, Double Lat, Double Lon, Double latSpan, Double lonSpan);

    //按照街道查询楼盘
    ArrayList<ProjectBrief> SearchProjectsFromPlate(Long plate);

    //查询所有楼盘
    ArrayList<ProjectBrief> SearchProjectsFromPlate();

    //查询多个地点楼盘
    ArrayList<ProjectBrief> SearchProjectsFromPlate(Set<Long> plates);
}
