/*
 * Plain event holding a page id and a middle_info string in public fields.
 */
package com.selnebex.xiangzhu.model.event;

public class BuildingInfoTitleTextEvent {

    public int pageId;
    public String middle_info;
}
