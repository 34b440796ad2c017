/*
 * Contract for ModelFilter values; GridComputingConditions joins the ids of getStationSet() into
 * its totalpriceSearch string.
 */
package com.selnebex.xiangzhu.model.contract;

import com.selnebex.xiangzhu.model.filter.ModelFilter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public interface StationHolder {

    void setStations(Set<ModelFilter> items);

    ArrayList<ModelFilter> getStationList();

    HashSet<ModelFilter> getStationSet();

}
