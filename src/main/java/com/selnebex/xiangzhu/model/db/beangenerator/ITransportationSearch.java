/*
 * Declares the search for project briefs around a point, with three speed constants visible to
 * implementers.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import com.selnebex.xiangzhu.model.bean.ProjectBrief;

import java.util.ArrayList;

public interface ITransportationSearch {
    double SPEED_DRIVE = 17.437;
    double SPEED_WALK = 3.403;
    double SPEED_PUB = 4.955;

    ArrayList<ProjectBrief> SearchProjectsByPoi(double Lat, double Lon);
}
