package com.selnebex.xiangzhu.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The conversions that the project readers apply to the parking ratio and the dates. */
public class FormatUtilsTest {
    @Test
    public void normalizeWidthKeepsTheFullWidthTildeAndDropsTheTradeMark() {
        assertEquals("A～·", FormatUtils.normalizeWidth("Ａ～\u2122\u2022"));
    }

    @Test
    public void datesOfAnotherFormatGiveNothing() {
        assertEquals("2016年03月05日", FormatUtils.toChineseDate("2016-03-05 10:20:30"));
        assertEquals("2016-03-05", FormatUtils.toDateString("2016-03-05 10:20:30"));
        assertEquals("", FormatUtils.toDateString("05/03/2016"));
    }
}
