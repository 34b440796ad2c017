/*
 * Records one searched project as its id and its name.
 */
package com.selnebex.xiangzhu.model.bean;

public class ConditionSearchHistory {
    public Long projectId;
    public String projectName;

}
