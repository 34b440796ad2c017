/*
 * Bundles six contracts: item, area, type, route and district holders, plus context lifecycle.
 */
package com.selnebex.xiangzhu.model.contract;

public interface SchoolHolder
        extends ItemHolder, AreaHolder, TypeHolder, RouteHolder, DistrictHolder, ContextHandler {

}
