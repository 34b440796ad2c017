/*
 * Contract for mapping plates to project counts, either for the current filter state or for an
 * explicit set of area ids.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import com.selnebex.xiangzhu.model.bean.PlateBean;

import java.util.HashMap;
import java.util.Set;

public interface PlateDao {
	public HashMap<PlateBean, Integer> GetProjectCountPlateLevel();
	public HashMap<PlateBean, Integer> GetProjectCountPlateLevel(Set<Long> areaIds);
}
