/*
 * Declares one query that returns a count for each AreaBean, as implemented by AreaInfoDaoImpl.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import com.selnebex.xiangzhu.model.bean.AreaBean;

import java.util.HashMap;

public interface AreaInfoDao {
    public HashMap<AreaBean, Integer> selectAreaProjectNumByCondition();
}
