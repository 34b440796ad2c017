/*
 * Contract managing an ordered list of FilterGroup conditions plus a current one. For each group
 * it sets and reads an int mode, a set of DeliverTimeOption values and a set of
 * GenericFilterOption tags, passing the group as the first argument of every per-group call.
 * clearConditions empties them all.
 */
package com.selnebex.xiangzhu.model.contract;

import com.selnebex.xiangzhu.model.filter.DeliverTimeOption;
import com.selnebex.xiangzhu.model.filter.FilterGroup;
import com.selnebex.xiangzhu.model.filter.GenericFilterOption;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public interface ConditionHolder {

    void addCondition(FilterGroup filterGroup);

    void setConditionMode(FilterGroup filterCondition, int mode);

    void setConditionOptions(FilterGroup filterCondition, Set<DeliverTimeOption> options);

    int getConditionMode(FilterGroup filterCondition);

    void setConditionTags(FilterGroup filterCondition, Set<GenericFilterOption> tags);

    HashSet<GenericFilterOption> getConditionTags(FilterGroup filterCondition);

    public void clearConditions();

    public ArrayList<FilterGroup> getConditionList();

    public HashSet<DeliverTimeOption> getConditionOptions(FilterGroup filterCondition);

    public FilterGroup getCurrentCondition();

}
