/*
 * Checks formatDuration on seconds: 3725 gives 1 h 2 min with the 5 s dropped, 7230 omits the zero
 * minutes, and 59 is under a minute.
 */
package com.selnebex.xiangzhu.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DurationFormatterTest {
    @Test
    public void showsWholeHoursAndMinutesOnly() {
        assertEquals("1小时2分钟", DurationFormatter.formatDuration(3725));
        assertEquals("2小时", DurationFormatter.formatDuration(7230));
        assertEquals("小于1分钟", DurationFormatter.formatDuration(59));
    }
}
