package com.selnebex.xiangzhu.model.Entity.BasicEntity;

import com.selnebex.xiangzhu.model.bean.BaseBean;

/** The answer to an application for a followed property's updates. */
public class SellUserRealApply extends BaseBean {
}
