/*
 * Recommendation statistics for the report screen, with totals, daily and monthly counts, deal
 * ratio and own rank, all kept as Strings.
 */
package com.selnebex.xiangzhu.model.bean;

import java.util.ArrayList;

public class RecommendReportData{
    /** 总推荐量*/
    public String  totalRecNum;
    /** 月推荐量*/
    public String  monthRecNum;
    /** 今日推荐量*/
    public String  dayRecNum;
    /** 总成交量*/
    public String  totalDealNum;
    /** 今日成交量*/
    public String  dayDealNum;
    /** 成交率*/
    public String  dealRatio;
    /** 自身排名*/
    public String  oneselfSort;
    /**
     * The ranking rows, each with its own sort position as a String.
     */
    public ArrayList<RecommendReportListItem> sortList;
}
