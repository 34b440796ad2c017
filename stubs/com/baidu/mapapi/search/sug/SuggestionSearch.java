/*
 * Stand-in for the Baidu search SDK's SuggestionSearch (an online service that can't be had here):
 * suggests the places of the stand-in's place list whose names start with the typed text, nearest
 * to the given point first. Answers reach the listener on the main thread.
 */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        List<Places.Place> found = Places.startingWith(option.city, option.keyword);
        if (option.location != null) {
            Places.byDistance(found, option.location);
        }
        List<SuggestionResult.SuggestionInfo> infos = new ArrayList<>();
        for (Places.Place place : found) {
            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
            info.key = place.name;
            info.city = Places.CITY;
            info.district = place.district;
            info.pt = place.location;
            infos.add(info);
        }
        final SuggestionResult result = new SuggestionResult(infos);
        Places.answer(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
