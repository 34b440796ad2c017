/*
 * Contract for SchoolLevelOption values, replaced from any Set and exposed as an ArrayList or
 * HashSet.
 */
package com.selnebex.xiangzhu.model.contract;

import com.selnebex.xiangzhu.model.filter.SchoolLevelOption;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public interface RouteHolder {

    void setRoutes(Set<SchoolLevelOption> options);

    ArrayList<SchoolLevelOption> getRouteList();

    HashSet<SchoolLevelOption> getRouteSet();

}
