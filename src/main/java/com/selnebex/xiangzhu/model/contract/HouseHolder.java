/*
 * Contract for one chosen TimeSelection plus a list of them; GridComputingConditions reads max
 * from getHouse().
 */
package com.selnebex.xiangzhu.model.contract;

import com.selnebex.xiangzhu.model.filter.TimeSelection;

import java.util.ArrayList;

public interface HouseHolder {

    void setHouse(TimeSelection option);

    TimeSelection getHouse();

    ArrayList<TimeSelection> getHouseList();

}
