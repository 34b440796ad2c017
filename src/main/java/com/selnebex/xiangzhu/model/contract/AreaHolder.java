/*
 * Contract for holding PositionOption values: replace them from any set, and read them back as an
 * ArrayList or HashSet.
 */
package com.selnebex.xiangzhu.model.contract;

import com.selnebex.xiangzhu.model.filter.PositionOption;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public interface AreaHolder {

    void setAreas(Set<PositionOption> options);

    ArrayList<PositionOption> getAreaList();

    HashSet<PositionOption> getAreaSet();

}
