/*
 * Contract for project queries. It covers finding project briefs by condition SQL, by coordinates,
 * plates, price, school or recommendation, looking up projects by name, and loading full project
 * details by id. Several methods take raw SQL or sets of plate or area ids, and
 * selectProjectDetailById has an overload that also takes a pageFrom value.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.bean.ProjectDetail;
import com.selnebex.xiangzhu.model.bean.ProjectName;

import java.util.ArrayList;
import java.util.Set;

public interface ProjectDao {
	/**
	 * 根据条件查找楼盘
	 */
	public ArrayList<ProjectBrief> SearchProjectsByCondition(String sql);

	/**
	 * 根据经纬度查找楼盘
	 */
	public ArrayList<ProjectBrief> SearchProjectsByPoi(double lat, double lon);

	public ArrayList<ProjectBrief> SearchProjects(Set<Long> plateIds);

	public ArrayList<ProjectBrief> SearchProjectsByPrice();

	public ArrayList<ProjectName> SearchProjectByName(String name);

	public ArrayList<ProjectBrief> SearchProjectsBySchoolId(Long id);

	public ArrayList<ProjectBrief> FetchRecommendedProjects(Long areaId, double latitude, double longitude, int count, int offset);

	public ArrayList<ProjectBrief> GetProjectsBrief(Set<Long> plateIds, int limit);
	
	public ArrayList<ProjectBrief> selectProjectByPlateFilter() ;
	
	public ArrayList<ProjectBrief> selectProjectByPlateId(Long areaId);
	
	public ArrayList<ProjectBrief> selectProjectByPlateId(Set<Long> areaIds);
	
	public ArrayList<ProjectBrief> selectProjectByLatAndLon(String sql);
	
	public ProjectDetail selectProjectDetailById(Long id);
	public ProjectDetail selectProjectDetailById(Long id , int pageFrom);
}
