/*
 * Bundles the project set, condition, station, mode and context lifecycle contracts.
 */
package com.selnebex.xiangzhu.model.contract;

public interface TagHolder extends ProjectSetHolder, ConditionHolder, StationHolder, ContextHandler, ModeHolder {

}
