/*
 * Loads trip modes from t_info_triptype into a list that all instances share, and keeps one chosen
 * mode for each instance, stored as its name under the root's TripModeFilter element. reload()
 * must run before loadSelection or getSelected, which read the shared list.
 */
package com.selnebex.xiangzhu.model.filter;

import android.database.Cursor;
import android.util.Log;

import com.selnebex.xiangzhu.model.db.sql.DbManager;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TripModeFilter {

	private static final String tagName = "TripModeFilter";
	private static final String logTag = TripModeFilter.class.getSimpleName();
	private TripMode selected;
	/**
	 * Each reload clears this list and then replaces it, so a list returned earlier by
	 * getTripModes() is left empty.
	 */
	private static ArrayList<TripMode> tripModes = new ArrayList<TripMode>();

	public static void reload() {
		refreshTripModes();
	}

	public static ArrayList<TripMode> getTripModes() {
		return tripModes;
	}

	/**
	 * With no selection, takes the second mode in weight order (index 1) and keeps it; fewer than
	 * two loaded modes makes get(1) throw.
	 */
	public TripMode getSelected() {
		if (selected == null) {
			selected = tripModes.get(1);
		}
		return selected;
	}

	public void setSelected(TripMode selected) {
		this.selected = selected;
	}

	private static ArrayList<TripMode> queryTripModes() {
		DbManager dbManager = DbManager.getInstance();
		ArrayList<TripMode> tripModes = new ArrayList<TripMode>();
		String sql = " select id,name from t_info_triptype ORDER BY weight";
		Cursor item = dbManager.query(sql);
		while (item.moveToNext()) {
			TripMode tripMode = new TripMode();
			int idIndex = item.getColumnIndex("id");
			int nameIndex = item.getColumnIndex("name");
			long id = item.getLong(idIndex);
			String name = item.getString(nameIndex);
			tripMode.id = id;
			tripMode.modeName = name;
			tripModes.add(tripMode);
			Log.d(logTag, "id=" + id + "name=" + name);
		}
		item.close();
		return tripModes;
	}

	private static void refreshTripModes() {
		tripModes.clear();

		tripModes = queryTripModes();
	}

	/**
	 * Returns the first mode whose name equals the text, or null.
	 */
	private TripMode findTripMode(String name) {
		for (TripMode item : tripModes) {
			if (item.modeName.equals(name)) {
				return item;
			}
		}
		return null;
	}

	public void loadSelection(Document doc) {
		// A null doc or an unknown name leaves selected null, so getSelected later falls back to
		// index 1.
		this.selected = null;
		if (doc != null) {
			Element root = doc.getDocumentElement();
			Element tripTypeFilter = XmlHelper.getOrCreateElement(doc, root, tagName);
			String text = tripTypeFilter.getTextContent();
			selected = findTripMode(text);
		}
	}

	/**
	 * Goes through getSelected(), so an unset selection saves the index-1 default's name, unlike
	 * TimeCostFilter, which saves "". doc must not be null.
	 */
	public void saveSelection(Document doc) {
		Element root = doc.getDocumentElement();
		Element tripTypeFilter = XmlHelper.getOrCreateElement(doc, root, tagName);
		tripTypeFilter.setTextContent(getSelected().modeName);
	}
}
