/*
 * Contract holding BrandItem values, replaced from a set and read back as a list or set.
 */
package com.selnebex.xiangzhu.model.contract;

import com.selnebex.xiangzhu.model.filter.BrandItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public interface FeatureHolder {
    void setFeatures(Set<BrandItem> items);

    ArrayList<BrandItem> getFeatureList();

    HashSet<BrandItem> getFeatureSet();
}
