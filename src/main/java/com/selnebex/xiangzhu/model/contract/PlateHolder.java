/*
 * Combines five contracts: project set, markers, stations, modes and context lifecycle.
 */
package com.selnebex.xiangzhu.model.contract;

public interface PlateHolder
        extends ProjectSetHolder, MarkerHolder, StationHolder, ContextHandler, ModeHolder {

}
