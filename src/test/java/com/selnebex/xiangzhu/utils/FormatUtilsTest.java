package com.selnebex.xiangzhu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FormatUtilsTest {
    @Test
    public void widthConversionsRoundTrip() {
        assertEquals("ＡＢ　１", FormatUtils.toFullWidth("AB 1"));
        assertEquals("AB 1~", FormatUtils.toHalfWidth("ＡＢ　１～"));
        // normalizeWidth keeps the full-width tilde and drops the trade mark sign
        assertEquals("A～·", FormatUtils.normalizeWidth("Ａ～\u2122\u2022"));
    }

    @Test
    public void numberChecks() {
        assertTrue(FormatUtils.isDigits("0123"));
        assertFalse(FormatUtils.isDigits("-1"));
        assertTrue(FormatUtils.isDecimal("-1e3"));
        assertFalse(FormatUtils.isDecimal(" 1"));
        assertFalse(FormatUtils.isLong("9223372036854775808"));
        assertEquals(2.2, FormatUtils.roundDouble(2.25, null), 0);
        assertEquals(0, FormatUtils.roundDouble(null, "0.00"), 0);
    }

    @Test
    public void levelSuffixBuckets() {
        assertEquals("_000", FormatUtils.getLevelSuffix(-5));
        assertEquals("_600", FormatUtils.getLevelSuffix(650));
        assertEquals("_800", FormatUtils.getLevelSuffix(950));
    }

    @Test
    public void datesAndText() {
        assertEquals("2016年03月05日", FormatUtils.toChineseDate("2016-03-05 10:20:30"));
        assertEquals("2016-03-05", FormatUtils.toDateString("2016-03-05 10:20:30"));
        assertEquals("", FormatUtils.toDateString("05/03/2016"));
        assertEquals("[a]!:b", FormatUtils.normalizeBrackets(" 【a】！：『b』 "));
    }
}
