/*
 * Bundles six contracts; ModelFacade.getTransportSource() returns this type for
 * GridComputingConditions.
 */
package com.selnebex.xiangzhu.model.contract;

public interface ResultHolder
        extends ProjectSetHolder, StationHolder, ContextHandler, HouseHolder, SelectionHolder, ModeHolder {

}
