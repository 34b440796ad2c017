/*
 * Stand-in for the Baidu search SDK's PoiDetailResult: the details of one place. The stand-in
 * search answers no detail requests, so none is ever made.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
    private PoiDetailResult() {
        super(false);
    }
}
