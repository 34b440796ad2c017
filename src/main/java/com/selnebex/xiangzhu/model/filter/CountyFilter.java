/*
 * Keeps a shared list of all counties from t_info_county in weight order, with coordinates, and
 * per instance a set of selected counties stored in a CountyFilter element of an XML Document.
 * load fills the list; loadSelections then turns the saved '#'-joined county names back into
 * CountyItem objects by name, and saveSelections writes the current set back in the same form.
 */
package com.selnebex.xiangzhu.model.filter;

import android.database.Cursor;

import com.selnebex.xiangzhu.model.db.sql.DbManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CountyFilter {

	private static final String countyFilterTag = "CountyFilter";
	private static final String separator = "#";

	/**
	 * reloadCounties clears this object before swapping in a new list, so a reference taken
	 * earlier through getCounties is left empty.
	 */
	private static ArrayList<CountyItem> countyList = new ArrayList<CountyItem>();

	private static final String logTag = CountyFilter.class.getSimpleName();

	private HashSet<CountyItem> selectedCounties = new HashSet<CountyItem>();
	private StringBuilder selectionBuilder = new StringBuilder();

	public CountyFilter() {

	}

	public static void load() {
		reloadCounties();
	}

	public static ArrayList<CountyItem> getCounties() {
		return countyList;
	}

	public HashSet<CountyItem> getSelectedCounties() {
		return selectedCounties;
	}

	public void setSelectedCounties(Set<CountyItem> counties) {
		selectedCounties.clear();
		selectedCounties.addAll(counties);
	}

	public String getSelectionText() {
		selectionBuilder.setLength(0);
		return selectionBuilder.toString();
	}

	private static ArrayList<CountyItem> queryCounties() {
		DbManager dbLoad = DbManager.getInstance();
		String orderSql = " select id,county_name,lon,lat from t_info_county ORDER BY weight";
		Cursor cursor = dbLoad.query(orderSql);
		ArrayList<CountyItem> countyList = new ArrayList<CountyItem>();
		while (cursor.moveToNext()) {
			CountyItem county = new CountyItem();
			long id = cursor.getLong(cursor.getColumnIndex("id"));
			String countyName = cursor.getString(cursor
					.getColumnIndex("county_name"));
			double lon = cursor.getDouble(cursor.getColumnIndex("lon"));
			double lat = cursor.getDouble(cursor.getColumnIndex("lat"));
			county.id = id;
			county.countyName = countyName;
			county.longitude = lon;
			county.latitude = lat;
			countyList.add(county);
		}
		cursor.close();

		return countyList;
	}

	private static void reloadCounties() {
		countyList.clear();
		countyList = queryCounties();
	}

	/**
	 * Exact, case-sensitive match with String.equals; returns the first county in weight order
	 * with that name, or null.
	 */
	private CountyItem findCounty(String countyName) {
		for (CountyItem county : countyList) {
			if (county.countyName.equals(countyName)) {
				return county;
			}
		}
		return null;
	}

	/**
	 * Clears first, so a null document or empty text leaves no county selected; names that match
	 * no loaded county are dropped.
	 */
	public void loadSelections(Document doc) {
		selectedCounties.clear();

		if (doc != null) {
			Element xmlCounties = XmlHelper.getOrCreateElement(doc,
					doc.getDocumentElement(), countyFilterTag);
			String[] countyNames = xmlCounties.getTextContent().split("#");
			for (String countyName : countyNames) {
				if (!countyName.isEmpty()) {
					CountyItem county = findCounty(countyName);
					if (county != null) {
						selectedCounties.add(county);
					}
				}
			}
		}
	}

	/**
	 * Each name gets a trailing '#' and the last one is cut: {"X","Y"} gives "X#Y" in HashSet
	 * order, and an empty set gives "".
	 */
	public void saveSelections(Document doc) {
		StringBuilder sb = new StringBuilder();
		for (CountyItem item : selectedCounties) {
			sb.append(item.countyName);
			sb.append(CountyFilter.separator);
		}
		int index = sb.length();
		if (index > 0) {
			sb.deleteCharAt(index - 1);
		}
		Element xmlCounties = XmlHelper.getOrCreateElement(doc,
				doc.getDocumentElement(), countyFilterTag);
		xmlCounties.setTextContent(sb.toString());
	}
}
