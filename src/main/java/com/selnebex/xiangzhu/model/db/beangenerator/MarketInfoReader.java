/*
 * Reads market statistics from the local database through DbManager and packs them into beans for
 * the market screens. Each public method builds a query, walks the cursor and closes it before
 * returning. GetSummary runs two queries in a row: one fills the summary fields, and the other
 * gives the monthly price series, which it turns into parallel label and value arrays for a chart.
 * The heat map, the three top-ten lists and the new-project forecast are separate reads that share
 * only the singleton and its db field.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import android.database.Cursor;

import com.selnebex.xiangzhu.model.bean.MarketHeatMapBean;
import com.selnebex.xiangzhu.model.bean.MarketHistoryPriceBean;
import com.selnebex.xiangzhu.model.bean.MarketNewProjectBean;
import com.selnebex.xiangzhu.model.bean.MarketProjectForecastBean;
import com.selnebex.xiangzhu.model.bean.MarketSummaryBean;
import com.selnebex.xiangzhu.model.bean.MarketTopPopBean;
import com.selnebex.xiangzhu.model.db.sql.DbManager;

import java.util.ArrayList;

public class MarketInfoReader {

	/**
	 * Created eagerly during class initialisation and returned by GetInstance.
	 */
	private static MarketInfoReader instance = new MarketInfoReader();
	public static MarketInfoReader GetInstance() { return instance; }

	/**
	 * Area codes accepted by GetSummary; each is written straight into the area_type condition of
	 * both queries.
	 */
	public static final int AREA_DOWNTOWN = 1;
	public static final int AREA_COUNTRYSIDE = 2;
	/**
	 * Any other areaType leaves both SQL strings null, so neither query runs and the result has
	 * default fields and empty xMonths and xPrices arrays.
	 */
	public MarketSummaryBean GetSummary(int areaType) {
		MarketSummaryBean summary = new MarketSummaryBean();
		String summarySql = null;
		switch(areaType) {
			case AREA_DOWNTOWN:
				summarySql = String.format("select * from exponent_info_exponential_summary where area_type=%d", AREA_DOWNTOWN);
				break;
			case AREA_COUNTRYSIDE:
				summarySql = String.format("select * from exponent_info_exponential_summary where area_type=%d", AREA_COUNTRYSIDE);
				break;
		}
		if (summarySql != null) {
			Cursor c = db.query(summarySql);
			// If several summary rows match, each overwrites the previous one, so the last row
			// returned wins; with no rows the fields keep their defaults.
			while (c.moveToNext()) {
				summary.Month = c.getInt(c.getColumnIndex("month"));
				summary.AvgPrice = c.getInt(c.getColumnIndex("avg_price"));
				summary.PricePercentage = c.getString(c.getColumnIndex("price_percent"));
				// The up/down columns are flags: 1 marks a rise and any other value counts as no
				// rise.
				summary.PriceRised = (c.getInt(c.getColumnIndex("up_down_price")) == 1);
				summary.Sales = c.getInt(c.getColumnIndex("sell_num"));
				summary.SaleRised = (c.getInt(c.getColumnIndex("up_down_sell")) == 1);
				summary.SalePercentage = c.getString(c.getColumnIndex("sell_percent"));
			}
			c.close();
		}

		String historySql = null;
		switch(areaType) {
			case AREA_DOWNTOWN:
				// Ordering by id fixes the order of the chart points, and the loop below keeps
				// that order in the arrays.
				historySql = String.format("select * from exponent_info_exponential_data where area_type=%d ORDER BY id", AREA_DOWNTOWN);
				break;
			case AREA_COUNTRYSIDE:
				historySql = String.format("select * from exponent_info_exponential_data where area_type=%d ORDER BY id", AREA_COUNTRYSIDE);
				break;
		}
		ArrayList<MarketHistoryPriceBean> historyPrices = new ArrayList<MarketHistoryPriceBean>();
		if (historySql != null) {
			Cursor c = db.query(historySql);
			while (c.moveToNext()) {
				MarketHistoryPriceBean h = new MarketHistoryPriceBean();
				h.Month = c.getString(c.getColumnIndex("month"));
				h.AvgPrice = c.getInt(c.getColumnIndex("trade_price"));
				historyPrices.add(h);
			}
			c.close();
		}
		// Both arrays are sized from the list, so index i holds the month label and price of the
		// same row.
		summary.xMonths = new String[historyPrices.size()];
		summary.xPrices = new float[historyPrices.size()];
		int i = 0;
		for (MarketHistoryPriceBean m : historyPrices) {
			// Keeps only the text after the first slash, so "ab/cd" becomes "cd"; with no slash,
			// indexOf gives -1 and the whole string is kept.
			summary.xMonths[i] = m.Month.substring(m.Month.indexOf('/') + 1);
			summary.xPrices[i] = m.AvgPrice;
			++i;
		}
		return summary;
	}

	/**
	 * Heat map kinds accepted by GetHeatMap; any other value skips the query and returns an empty
	 * bean.
	 */
	public static final int HEATMAP_TRADE_PRICE = 1;
	public static final int HEATMAP_PRICE_TREND = 2;
	public static final int HEATMAP_SALES_COUNT = 3;
	public MarketHeatMapBean GetHeatMap(int hotType) {
		MarketHeatMapBean h = new MarketHeatMapBean();
		String sql = null;
		switch(hotType) {
			case HEATMAP_TRADE_PRICE:
				sql = String.format("select * from exponent_info_area_hot where hot_type=%d", HEATMAP_TRADE_PRICE);
				break;
			case HEATMAP_PRICE_TREND:
				sql = String.format("select * from exponent_info_area_hot where hot_type=%d", HEATMAP_PRICE_TREND);
				break;
			case HEATMAP_SALES_COUNT:
				sql = String.format("select * from exponent_info_area_hot where hot_type=%d", HEATMAP_SALES_COUNT);
				break;
		}
		if (sql != null) {
			Cursor c = db.query(sql);
			// Only the last matching row is kept, and its image path is appended to a fixed server
			// prefix to form PicUrl.
			while (c.moveToNext()) {
				h.Month = c.getInt(c.getColumnIndex("month"));
				h.PicUrl = "http://203.0.113.10:1610" + c.getString(c.getColumnIndex("img_url"));
			}
			c.close();
		}
		return h;
	}

	/**
	 * The three top-ten readers differ only in the project_type code (1 here, 3 in GetTopPops, 2
	 * in GetTopBrands); rows come back ordered by sort, which also becomes Rank.
	 */
	public ArrayList<MarketTopPopBean> GetTopSales() {
		ArrayList<MarketTopPopBean> items = new ArrayList<MarketTopPopBean>();
		String sql = "select * from exponent_info_topten where project_type=1 order by sort";
		Cursor c = db.query(sql);
		while (c.moveToNext()) {
			MarketTopPopBean item = new MarketTopPopBean();
			item.Rank = c.getInt(c.getColumnIndex("sort"));
			item.ProjectName = c.getString(c.getColumnIndex("project_name"));
			item.ViewCount = c.getInt(c.getColumnIndex("statistics_num"));
			items.add(item);
		}
		c.close();
		return items;
	}

	public ArrayList<MarketTopPopBean> GetTopPops() {
		ArrayList<MarketTopPopBean> items = new ArrayList<MarketTopPopBean>();
		String sql = "select * from exponent_info_topten where project_type=3 order by sort";
		Cursor c = db.query(sql);
		while (c.moveToNext()) {
			MarketTopPopBean item = new MarketTopPopBean();
			item.Rank = c.getInt(c.getColumnIndex("sort"));
			item.ProjectName = c.getString(c.getColumnIndex("project_name"));
			item.ViewCount = c.getInt(c.getColumnIndex("statistics_num"));
			items.add(item);
		}
		c.close();
		return items;
	}

	public ArrayList<MarketTopPopBean> GetTopBrands() {
		ArrayList<MarketTopPopBean> items = new ArrayList<MarketTopPopBean>();
		String sql = "select * from exponent_info_topten where project_type=2 order by sort";
		Cursor c = db.query(sql);
		while (c.moveToNext()) {
			MarketTopPopBean item = new MarketTopPopBean();
			item.Rank = c.getInt(c.getColumnIndex("sort"));
			item.ProjectName = c.getString(c.getColumnIndex("project_name"));
			item.ViewCount = c.getInt(c.getColumnIndex("statistics_num"));
			items.add(item);
		}
		c.close();
		return items;
	}

	/**
	 * Each row adds one project, but Year and Month on the forecast are overwritten on every row,
	 * so they come from the last row by id; with no rows they keep their defaults and Projects is
	 * empty.
	 */
	public MarketProjectForecastBean GetNewProjects() {
		MarketProjectForecastBean forecast = new MarketProjectForecastBean();
		ArrayList<MarketNewProjectBean> projects = new ArrayList<MarketNewProjectBean>();
		String sql = "select * from exponent_info_forecast order by id";
		Cursor c = db.query(sql);
		while (c.moveToNext()) {
			MarketNewProjectBean item = new MarketNewProjectBean();
			item.AcreageSize = c.getString(c.getColumnIndex("acreage"));
			item.OpeningDate = c.getString(c.getColumnIndex("opening_date"));
			item.PlateName = c.getString(c.getColumnIndex("project_plate"));
			item.ProjectName = c.getString(c.getColumnIndex("project_name"));
			forecast.Year = c.getInt(c.getColumnIndex("year"));
			forecast.Month = c.getInt(c.getColumnIndex("month"));
			projects.add(item);
		}
		c.close();
		forecast.Projects = projects;
		return forecast;
	}


	/**
	 * Set when the instance is constructed, which happens while the static instance field is
	 * initialised, so DbManager.getInstance() is called during class loading.
	 */
	private DbManager db = DbManager.getInstance();
}
