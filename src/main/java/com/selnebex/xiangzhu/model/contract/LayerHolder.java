/*
 * Contract for DeliverStandardItem values, replaced from any Set and read back as an ArrayList or
 * HashSet.
 */
package com.selnebex.xiangzhu.model.contract;

import com.selnebex.xiangzhu.model.filter.DeliverStandardItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public interface LayerHolder {

    void setLayers(Set<DeliverStandardItem> items);

    ArrayList<DeliverStandardItem> getLayerList();

    HashSet<DeliverStandardItem> getLayerSet();

}
