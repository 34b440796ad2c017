/*
 * Holds a numeric lower and an upper bound of one type.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

public class ValueInterval<T extends Number & Comparable> {
    public T max;
    public T min;
}
