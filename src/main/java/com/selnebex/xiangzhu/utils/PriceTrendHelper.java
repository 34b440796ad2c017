package com.selnebex.xiangzhu.utils;

import com.selnebex.xiangzhu.model.bean.HistoryPriceBean;
import com.selnebex.xiangzhu.model.bean.PriceChatBean;
import com.selnebex.xiangzhu.model.bean.PropertyPriceBean;
import com.selnebex.xiangzhu.model.db.beangenerator.PriceChatReader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

public class PriceTrendHelper {
    /**
     * Axis steps are whole multiples of this price.
     */
    private static final int STEP_UNIT = 1000;

    /**
     * One chart per price type of the project, its prices in date order, labelled by month number
     * ("3" for March), on an axis of about four steps that holds them all: prices from 21500 to
     * 26800 give 20000 to 28000 in steps of 2000.
     */
    public static ArrayList<PriceChatBean> getPriceTrend(Long projectId) {
        ArrayList<PriceChatBean> charts = new ArrayList<PriceChatBean>();
        SimpleDateFormat monthFormat = new SimpleDateFormat("M");
        for (PropertyPriceBean type : PriceChatReader.getInstance().GetHistoryPrice(projectId)) {
            Collections.sort(type.HistoryPrices);
            PriceChatBean chart = new PriceChatBean();
            chart.PropertyType = type.PropertyType;
            chart.Description = type.Description;
            int count = type.HistoryPrices.size();
            chart.xMonths = new String[count];
            chart.HistoryPrice = new float[count];
            int min = Integer.MAX_VALUE;
            int max = 0;
            for (int i = 0; i < count; i++) {
                HistoryPriceBean price = type.HistoryPrices.get(i);
                chart.xMonths[i] = monthFormat.format(price.mDate);
                chart.HistoryPrice[i] = price.mPrice;
                min = Math.min(min, price.mPrice);
                max = Math.max(max, price.mPrice);
            }
            min = Math.min(min, max);
            int step = Math.max(STEP_UNIT, (max - min + 4 * STEP_UNIT - 1) / (4 * STEP_UNIT) * STEP_UNIT);
            chart.yStep = step;
            chart.yMin = min / step * step;
            chart.yMax = Math.max(chart.yMin + step, (max + step - 1) / step * step);
            charts.add(chart);
        }
        return charts;
    }
}
