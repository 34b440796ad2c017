/*
 * Combines nine holder contracts, including context attach and detach, into one interface.
 */
package com.selnebex.xiangzhu.model.contract;

public interface CompositeHolder
        extends ProjectSetHolder, ConditionHolder, FeatureHolder, LayerHolder, MarkerHolder, StationHolder, ContextHandler, BrandHolder, ModeHolder {

}
