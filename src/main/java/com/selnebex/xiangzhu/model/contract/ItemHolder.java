/*
 * Contract storing CountyItem values, replaced from a set and read back as a list or set.
 */
package com.selnebex.xiangzhu.model.contract;

import com.selnebex.xiangzhu.model.filter.CountyItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public interface ItemHolder {

    void setItems(Set<CountyItem> items);

    ArrayList<CountyItem> getItemList();

    HashSet<CountyItem> getItemSet();

}
