/*
 * Stand-in for the Baidu search SDK's SuggestionResult: the places a typed text may mean.
 */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {
    private final List<SuggestionInfo> suggestions;

    SuggestionResult(List<SuggestionInfo> suggestions) {
        super(!suggestions.isEmpty());
        this.suggestions = suggestions;
    }

    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }

    /**
     * This stub's suggestion has no uid field, unlike the SDK's SuggestionInfo, which also carries
     * the place's uid.
     */
    public static class SuggestionInfo {
        public String key;
        public String city;
        public String district;
        public LatLng pt;

        @Override
        public String toString() {
            return key + " " + city + district;
        }
    }
}
