/*
 * Contract storing a set of SubwayLine options, readable back as an ArrayList or HashSet.
 */
package com.selnebex.xiangzhu.model.contract;

import com.selnebex.xiangzhu.model.filter.SubwayLine;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public interface BrandHolder {

    void setBrands(Set<SubwayLine> options);

    ArrayList<SubwayLine> getBrandList();

    HashSet<SubwayLine> getBrandSet();

}
