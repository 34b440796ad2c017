/*
 * Contract for a selection of SchoolNatureOption values, set from any Set and read back as an
 * ArrayList or HashSet.
 */
package com.selnebex.xiangzhu.model.contract;

import com.selnebex.xiangzhu.model.filter.SchoolNatureOption;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public interface DistrictHolder {

    void setDistricts(Set<SchoolNatureOption> options);

    ArrayList<SchoolNatureOption> getDistrictList();

    HashSet<SchoolNatureOption> getDistrictSet();

}
