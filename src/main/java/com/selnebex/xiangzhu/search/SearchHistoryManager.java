/*
 * Keeps four search-history lists (condition, education, traffic, price) in one eagerly created
 * singleton. It persists them as JSON arrays in the SearchHistory shared preferences file, one key
 * per list. loadHistory fills the lists at startup, callers add entries with addHistory on a list
 * returned by getHistory, and saveHistory drops invalid entries before writing. getHistory hands
 * out the live lists, so callers' changes are what saveHistory later stores.
 */
package com.selnebex.xiangzhu.search;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONArray;
import com.selnebex.xiangzhu.model.bean.HistoryBean;
import com.selnebex.xiangzhu.utils.FormatUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchHistoryManager {

    private static SearchHistoryManager instance = new SearchHistoryManager();

    private SearchHistoryManager(){}

    public static SearchHistoryManager getInstance(){
        return instance;
    }

    public ArrayList<HistoryBean> conditionHistory = new ArrayList<>();
    public ArrayList<HistoryBean> educationHistory = new ArrayList<>();
    public ArrayList<HistoryBean> trafficHistory = new ArrayList<>();
    public ArrayList<HistoryBean> priceHistory = new ArrayList<>();

    /**
     * Appends parsed entries without clearing the lists first, so a second call duplicates every
     * stored entry. Keys that are missing or hold an empty string are skipped.
     */
    public void loadHistory(Context context){
        SharedPreferences preferences = context.getSharedPreferences("SearchHistory", context.MODE_PRIVATE);
        String conditionJson = preferences.getString("conditionSearchHistory", "");
        if (!FormatUtils.isEmpty(conditionJson)) {
            List<HistoryBean> list = JSONArray.parseArray(conditionJson, HistoryBean.class);
            conditionHistory.addAll(list);
        }
        String educationJson = preferences.getString("educationSearchHistory", "");
        if (!FormatUtils.isEmpty(educationJson)) {
            List<HistoryBean> list = JSONArray.parseArray(educationJson, HistoryBean.class);
            educationHistory.addAll(list);
        }
        String trafficJson = preferences.getString("trafficSearchHistory", "");
        if (!FormatUtils.isEmpty(trafficJson)) {
            List<HistoryBean> list = JSONArray.parseArray(trafficJson, HistoryBean.class);
            trafficHistory.addAll(list);
        }
        String priceJson = preferences.getString("priceSearchHistory", "");
        if (!FormatUtils.isEmpty(priceJson)) {
            List<HistoryBean> list = JSONArray.parseArray(priceJson, HistoryBean.class);
            priceHistory.addAll(list);
        }
    }

    /**
     * commit writes synchronously, so the caller waits until the preferences file is written.
     */
    public void saveHistory(Context context){
        removeInvalid(conditionHistory);
        removeInvalid(educationHistory);
        removeInvalid(trafficHistory);
        removeInvalid(priceHistory);
        String conditionJson = JSONArray.toJSONString(conditionHistory);
        String educationJson = JSONArray.toJSONString(educationHistory);
        String trafficJson = JSONArray.toJSONString(trafficHistory);
        String priceJson = JSONArray.toJSONString(priceHistory);
        SharedPreferences preferences = context.getSharedPreferences("SearchHistory", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("conditionSearchHistory", conditionJson);
        editor.putString("educationSearchHistory", educationJson);
        editor.putString("trafficSearchHistory", trafficJson);
        editor.putString("priceSearchHistory", priceJson);
        editor.commit();
    }

    /**
     * Maps a request code to its list: 1010 and 1011 share the condition list, 1020 is education,
     * 1030 traffic and 1040 price. Invalid entries are pruned from the chosen list before it is
     * returned. Any other code gets a new empty list that is not kept, so adding to it has no
     * lasting effect.
     */
    public ArrayList<HistoryBean> getHistory(int resid){
        ArrayList<HistoryBean> list;
        switch (resid){
            case 1010:
            case 1011:
                removeInvalid(conditionHistory);
                list = conditionHistory;
                break;
            case 1020:
                removeInvalid(educationHistory);
                list = educationHistory;
                break;
            case 1030:
                removeInvalid(trafficHistory);
                list = trafficHistory;
                break;
            case 1040:
                removeInvalid(priceHistory);
                list = priceHistory;
                break;
            default:
                list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Keeps an entry only when its type is not 1 and its history text is not empty. For example,
     * {type 2, "metro"} stays, while {type 1, "metro"} and {type 2, ""} are removed.
     */
    public static void removeInvalid(ArrayList<HistoryBean> list){
        Iterator<HistoryBean> iterator = list.iterator();
        while(iterator.hasNext()){
            HistoryBean bean = iterator.next();
            if (bean.type != 1 && !bean.history.equals("")) {
                continue;
            } else {
                iterator.remove();
            }
        }
    }

    /**
     * Moves bean to the front: the first entry with the same history text is removed, bean is
     * inserted at index 0, and the list is cut to six entries. For example, six entries plus a new
     * one make seven, and the loop removes index 6. Re-adding an existing text leaves the size
     * unchanged.
     */
    public static void addHistory(ArrayList<HistoryBean> list, HistoryBean bean){
        Iterator<HistoryBean> iterator = list.iterator();
        while(iterator.hasNext()){
            HistoryBean historyBean = iterator.next();
            if (historyBean.history.equals(bean.history)){
                iterator.remove();
                break;
            }
        }
        list.add(0, bean);
        for(int i = list.size() - 1; i > 5; i--) {
            list.remove(i);
        }
    }



}
