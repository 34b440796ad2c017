/*
 * Stand-in for the Baidu search SDK's SearchResult: the base of every search answer, with its error
 * code.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error;

    protected SearchResult(boolean found) {
        error = found ? ERRORNO.NO_ERROR : ERRORNO.RESULT_NOT_FOUND;
    }

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_ROURE_ADDR, NETWORK_TIME_OUT, NETWORK_ERROR
    }
}
