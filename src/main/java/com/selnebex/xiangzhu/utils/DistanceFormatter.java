package com.selnebex.xiangzhu.utils;

import java.util.Locale;

/**
 * Route and POI distances, given in metres, as kilometres.
 */
public class DistanceFormatter {

    public static double toKilometers(int metres) {
        return metres / 1000.0;
    }

    /** 1234 gives "1.2km". */
    public static String formatKilometers(int metres) {
        return String.format(Locale.US, "%.1fkm", toKilometers(metres));
    }
}
