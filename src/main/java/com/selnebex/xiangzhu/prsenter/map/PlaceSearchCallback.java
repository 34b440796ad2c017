/*
 * Receives place-search results and hands them to the presenter and its view. The result list is
 * first stored on the presenter and the progress dialog is dismissed. The view then draws the
 * search circle, the project markers and the start marker, and centres on the start point. A first
 * search and a refresh take the same steps.
 */
package com.selnebex.xiangzhu.prsenter.map;

import com.baidu.mapapi.model.LatLng;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.utils.DialogUtils;

import java.util.ArrayList;

class PlaceSearchCallback implements PlaceSearcher.SearchListener {

    final TrafficRoutePresenter presenter;

    PlaceSearchCallback(TrafficRoutePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPlacesFound(ArrayList<ProjectBrief> briefs, LatLng start) {
        presenter.projects = briefs;
        DialogUtils.dismiss();
        // The radius comes from the presenter's calcSearchRadius, using the start point and the
        // list that was just stored.
        presenter.view.showSearchArea(start, presenter.calcSearchRadius(start, briefs));
        presenter.view.showProjects(briefs);
        presenter.view.markLocation(start, true);
        presenter.view.centerOn(start);
    }

    @Override
    public void onPlacesRefreshed(ArrayList<ProjectBrief> briefs, LatLng start) {
        presenter.projects = briefs;
        DialogUtils.dismiss();
        presenter.view.showSearchArea(start, presenter.calcSearchRadius(start, briefs));
        presenter.view.showProjects(briefs);
        presenter.view.markLocation(start, true);
        presenter.view.centerOn(start);
    }
}
