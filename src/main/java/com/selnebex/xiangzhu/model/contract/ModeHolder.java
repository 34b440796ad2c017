/*
 * Contract for RoomUnit values; GridComputingConditions joins the ids of getModeSet() into its
 * rooms search string.
 */
package com.selnebex.xiangzhu.model.contract;

import com.selnebex.xiangzhu.model.filter.RoomUnit;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public interface ModeHolder {

    void setModes(Set<RoomUnit> options);

    ArrayList<RoomUnit> getModeList();

    HashSet<RoomUnit> getModeSet();

}
