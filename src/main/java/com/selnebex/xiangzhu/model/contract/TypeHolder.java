/*
 * Contract for PriceRangeItem values, replaced from any Set and exposed as an ArrayList or
 * HashSet.
 */
package com.selnebex.xiangzhu.model.contract;

import com.selnebex.xiangzhu.model.filter.PriceRangeItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public interface TypeHolder {

    void setTypes(Set<PriceRangeItem> options);

    ArrayList<PriceRangeItem> getTypeList();

    HashSet<PriceRangeItem> getTypeSet();

}
