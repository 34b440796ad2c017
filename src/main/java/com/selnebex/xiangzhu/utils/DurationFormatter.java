/*
 * Turns a count of seconds into Chinese hour-and-minute text and drops any leftover seconds: 3725
 * gives "1小时2分钟", 7200 gives "2小时", and 59 gives "小于1分钟".
 */
package com.selnebex.xiangzhu.utils;

public class DurationFormatter {
    public static String formatDuration(int seconds) {
        int hour = seconds / 60 / 60;
        int minute = seconds % 3600 / 60;
        int second = seconds % 3600 % 60;
        StringBuilder sb = new StringBuilder();
        if (hour != 0) {
            sb.append(hour).append("小时");
        }
        if (minute != 0) {
            sb.append(minute).append("分钟");
        }
        if (hour == 0 && minute == 0) {
            sb.append("小于1分钟");
        }
        return sb.toString();
    }
}
