/*
 * Declares county queries: a school count for each CountyBean, and school lists for one county id
 * or with no argument.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import com.selnebex.xiangzhu.model.bean.CountyBean;
import com.selnebex.xiangzhu.model.bean.SchoolBrief;

import java.util.ArrayList;
import java.util.HashMap;

public interface CountyDao {
    public HashMap<CountyBean, Integer> GetSchoolCountCountyLevel();
    public ArrayList<SchoolBrief> SearchSchoolOfCounty(Long countyId);
    public ArrayList<SchoolBrief> SearchSchoolOfCounty();
}
