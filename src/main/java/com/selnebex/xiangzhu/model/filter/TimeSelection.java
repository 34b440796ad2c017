package com.selnebex.xiangzhu.model.filter;

/**
 * A travel-time choice of t_info_timeselection, min and max in minutes. The name is the key
 * TimeCostFilter saves and matches selections by.
 */
public class TimeSelection extends AcreageOption {
}
