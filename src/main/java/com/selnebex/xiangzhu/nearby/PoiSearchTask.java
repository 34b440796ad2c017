/*
 * Runs one Baidu nearby POI search for a category: the config supplies the search keyword, page
 * size and optional name filters, searchPage sends the request, and onGetPoiResult keeps the
 * matching POIs before telling the category to advance or abort. The PoiSearch client and its
 * option object are static and shared by every task, so each request rebinds the listener and
 * overwrites the option. This relies on NearbyCategory starting the next task only after the
 * current one finishes. The started flag makes each task finish once.
 */
package com.selnebex.xiangzhu.nearby;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.List;

public class PoiSearchTask implements OnGetPoiSearchResultListener {

	public class PoiSnapshot {
		public int index;
		public ArrayList<PoiInfo> results;
		
		public PoiSnapshot(int index, ArrayList<PoiInfo> results) {
			this.index = index;
			this.results = results;
		}
	}
	
	public NearbyCategory category;
	public int index;

	private Context context;
	private static PoiSearch search = PoiSearch.newInstance();
	private static PoiNearbySearchOption searchOption = new PoiNearbySearchOption();
	private String name;
	private String city;
	private LatLng location;
	private int radius = 2000;
	/**
	 * Page size used unless the config gives one.
	 */
	private int pageCapacity = 20;
	private ArrayList<String> keywords = new ArrayList<String>();
	private ArrayList<PoiInfo> results = new ArrayList<PoiInfo>();
	private boolean started = false;
	
	public PoiSearchTask(Context context) {
		this.context = context;
	}
	
	public void clearResults() {
		results.clear();
	}
	
	public PoiSearchTask setIndex(int index) {
		this.index = index;
		return this;
	}
	
	public PoiSearchTask setCity(String city) {
		this.city = city;
		return this;
	}
	
	/**
	 * 读入配置模板并解析
	 * @param config 模板格式为：{名称;页容量;关键字#关键字#关键字#...#}，例如：{公交车站;10;公交站}
	 */
	public PoiSearchTask parseConfig(String config) {
		String[] tokens;
		int length;
		keywords.clear();
		// Example "公交车站;10;公交站#公交车#": 公交车站 becomes the search keyword, pageCapacity 10, filters
		// 公交站 and 公交车. A non-numeric second field throws NumberFormatException.
		tokens = config.split(";");
		length = tokens.length;
		if (length > 0) {
			name = tokens[0];
		}
		if (length > 1 && tokens[1] != null && !tokens[1].isEmpty()) {
			pageCapacity = Integer.parseInt(tokens[1]);
		}
		if (length > 2 && tokens[2] != null) {
			tokens = tokens[2].split("#");
			for (String key : tokens) {
				// Empty pieces, as from "a##b", are dropped.
				if (!key.isEmpty()) {
					keywords.add(key);
				}
			}
		}
		return this;
	}
	
	public PoiSearchTask setLocation(LatLng location) {
		this.location = location;
		return this;
	}
	
	public PoiSearchTask setRadius(int radius) {
		this.radius = radius;
		return this;
	}
	
	public String getName() {
		return name;
	}
	
	public void finishAndAdvance(boolean advance) {
		// Only the first finish advances the category, so a repeated callback cannot skip the next
		// task.
		if (!started && advance) {
			started = true;
			category.advance();
		}
	}
	
	public void abort() {
		started = true;
		category.abort();
	}
	
	/**
	 * 执行页搜索
	 */
	public void searchPage(int page) {
		// A task that has already finished sends no request and only hands control on.
		if (started) {
			category.advance();
			return;
		}
		// Page 0 starts a fresh result list; other pages append to it.
		if (page == 0) {
			results.clear();
		}
		search.setOnGetPoiSearchResultListener(this);
		searchOption.location(location);
		searchOption.keyword(name);
		searchOption.radius(radius);
		searchOption.pageCapacity(pageCapacity);
		searchOption.pageNum(page);
		boolean sent = false;
		try {
			sent = search.searchNearby(searchOption);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// a request that was not sent never gets a callback, so move on here
			if (!sent) {
				finishAndAdvance(true);
			}
		}
	}
	
	@Override
	public void onGetPoiResult(PoiResult result) {
		if (result != null && result.error == ERRORNO.NO_ERROR) {
			List<PoiInfo> pois = result.getAllPoi();
			// A POI is kept if its name contains any filter; the break keeps it from being added
			// twice.
			if (keywords.size() > 0) {
				for (PoiInfo info : pois) {
					for (String key : keywords) {
						if (info.name.contains(key)) {
							results.add(info);
							break;
						}
					}
				}
			} else {
				results.addAll(pois);
			}
			finishAndAdvance(true);
		} else if (result != null && (result.error == ERRORNO.NETWORK_TIME_OUT
				|| result.error == ERRORNO.NETWORK_ERROR)) {
			abort();
		} else {
			finishAndAdvance(true);
		}
	}
	
	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		// Detail results are not requested by this class, but one still counts as finishing.
		finishAndAdvance(true);
	}
	
	public ArrayList<PoiInfo> getResults() {
		return results;
	}
	
	public PoiSnapshot toSnapshot() {
		// The snapshot shares this list, so later searches or clearResults change it.
		return new PoiSnapshot(index, results);
	}
}
