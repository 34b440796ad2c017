/*
 * Contract for DeliverTimeItem values, replaced from any Set and read back as an ArrayList or
 * HashSet.
 */
package com.selnebex.xiangzhu.model.contract;

import com.selnebex.xiangzhu.model.filter.DeliverTimeItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public interface MarkerHolder {

    void setMarkers(Set<DeliverTimeItem> items);

    ArrayList<DeliverTimeItem> getMarkerList();

    HashSet<DeliverTimeItem> getMarkerSet();

}
