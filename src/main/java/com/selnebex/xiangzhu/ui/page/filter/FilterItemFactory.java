/*
 * Supplies the filter bar item lists for five pages, each a list of FilterItem id and label pairs.
 * Each list is built on its first request from MyApplication's string resources and kept in a
 * static field. Later calls return that same list instance, with the labels read at the first
 * call.
 */
package com.selnebex.xiangzhu.ui.page.filter;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.application.MyApplication;
import com.selnebex.xiangzhu.model.bean.FilterItem;

import java.util.ArrayList;

public class FilterItemFactory {
    /**
     * Null until the matching method first runs; once built, each of the five caches lives for the
     * whole process.
     */
    private static ArrayList<FilterItem> houseCache;
    private static ArrayList<FilterItem> schoolCache;
    private static ArrayList<FilterItem> rentCache;
    private static ArrayList<FilterItem> tripCache;
    private static ArrayList<FilterItem> saleCache;


    public static ArrayList<FilterItem> houseFilterItems() {
        // Built only once, so a caller that changes the returned list changes it for every later
        // caller too.
        if (houseCache == null) {
            houseCache = new ArrayList<>();
            houseCache.add(createItem(1, MyApplication.getInstance().getString(R.string.filter_area)));
            houseCache.add(createItem(2, MyApplication.getInstance().getString(R.string.filter_unit_type)));
            houseCache.add(createItem(3, MyApplication.getInstance().getString(R.string.filter_total_price)));
            houseCache.add(createItem(4, MyApplication.getInstance().getString(R.string.filter_more)));
        }
        return houseCache;
    }

    public static ArrayList<FilterItem> schoolFilterItems() {
        if (schoolCache == null) {
            schoolCache = new ArrayList<>();
            // Ids come from EducationFilterPanel, 2 to 5, so each item's id is one that the
            // panel's select can expand.
            schoolCache.add(createItem(EducationFilterPanel.COUNTY_ID, MyApplication.getInstance().getString(R.string.filter_county)));
            schoolCache.add(createItem(EducationFilterPanel.SCHOOL_NATURE_ID, MyApplication.getInstance().getString(R.string.filter_schoolnature)));
            schoolCache.add(createItem(EducationFilterPanel.SCHOOL_LEVEL_ID, MyApplication.getInstance().getString(R.string.filter_schoollevel)));
            schoolCache.add(createItem(EducationFilterPanel.SCHOOL_COST_ID, MyApplication.getInstance().getString(R.string.filter_schoolcost)));
        }
        return schoolCache;
    }

    public static ArrayList<FilterItem> rentFilterItems() {
        if (rentCache == null) {
            rentCache = new ArrayList<>();
            // Literal ids 1 to 4 in list order; unlike the sale list, unit type comes first here.
            rentCache.add(createItem(1, MyApplication.getInstance().getString(R.string.filter_unit_type)));
            rentCache.add(createItem(2, MyApplication.getInstance().getString(R.string.filter_total_price)));
            rentCache.add(createItem(3, MyApplication.getInstance().getString(R.string.filter_acreage)));
            rentCache.add(createItem(4, MyApplication.getInstance().getString(R.string.filter_delivertime)));
        }
        return rentCache;
    }

    public static ArrayList<FilterItem> tripFilterItems() {
        if (tripCache == null) {
            tripCache = new ArrayList<>();
            // Ids are TripFilterPanel's 1 to 4; the fourth item shows the filter_more label but
            // carries UNIT_TYPE_ID, and ACREAGE_ID gets no item.
            tripCache.add(createItem(TripFilterPanel.TRIP_TYPE_ID, MyApplication.getInstance().getString(R.string.filter_triptype)));
            tripCache.add(createItem(TripFilterPanel.TRIP_COST_ID, MyApplication.getInstance().getString(R.string.filter_tripcost)));
            tripCache.add(createItem(TripFilterPanel.PRICE_RANGE_ID, MyApplication.getInstance().getString(R.string.filter_pricerange)));
            tripCache.add(createItem(TripFilterPanel.UNIT_TYPE_ID, MyApplication.getInstance().getString(R.string.filter_more)));
        }
        return tripCache;
    }

    public static ArrayList<FilterItem> saleFilterItems() {
        if (saleCache == null) {
            saleCache = new ArrayList<>();
            // Ids 1 to 4 equal PriceFilterPanel's AREA_ID, TOTAL_PRICE_ID, UNIT_TYPE_ID and
            // ACREAGE_ID in that order, with labels to match.
            saleCache.add(createItem(1, MyApplication.getInstance().getString(R.string.filter_area)));
            saleCache.add(createItem(2, MyApplication.getInstance().getString(R.string.filter_total_price)));
            saleCache.add(createItem(3, MyApplication.getInstance().getString(R.string.filter_unit_type)));
            saleCache.add(createItem(4, MyApplication.getInstance().getString(R.string.filter_acreage)));
        }
        return saleCache;
    }

    /**
     * Fills a new FilterItem with the id and name only; no other fields are set here.
     */
    private static FilterItem createItem(int id, String name) {
        FilterItem item = new FilterItem();
        item.itemId = id;
        item.itemName = name;
        return item;
    }


}
