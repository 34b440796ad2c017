/*
 * Loads time choices (id, name, max, min) from t_info_timeselection into a list that all instances
 * share, and keeps one chosen entry for each instance, stored as text under the root's
 * TimeCostFilter element. loadSelection resolves that text against the shared list, so reload()
 * must come first. When nothing is chosen, getSelected falls back to the second entry in weight
 * order.
 */
package com.selnebex.xiangzhu.model.filter;

import android.database.Cursor;
import android.util.Log;

import com.selnebex.xiangzhu.model.db.sql.DbManager;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TimeCostFilter {
	private static final String tagName = "TimeCostFilter";
	private static final String logTag = TimeCostFilter.class.getSimpleName();
	private TimeSelection selected;
	/**
	 * Each reload clears this list and then replaces it with a new one, so a list returned earlier
	 * by getTimeSelections() is left empty.
	 */
	private static ArrayList<TimeSelection> timeSelections = new ArrayList<TimeSelection>();

	public static void reload() {
		refreshTimeSelections();
	}

	/**
	 * Builds a new list in weight order, copying each row's id, name, max and min; the cursor is
	 * closed after the last row.
	 */
	private static ArrayList<TimeSelection> queryTimeSelections() {
		DbManager dbManager = DbManager.getInstance();
		ArrayList<TimeSelection> chargeSelections = new ArrayList<TimeSelection>();
		String sql = " select id,name,max,min from t_info_timeselection ORDER BY weight";
		Cursor item = dbManager.query(sql);
		while (item.moveToNext()) {
			TimeSelection chargeSelection = new TimeSelection();
			int idIndex = item.getColumnIndex("id");
			int nameIndex = item.getColumnIndex("name");
			int maxIndex = item.getColumnIndex("max");
			int minIndex = item.getColumnIndex("min");
			long id = item.getLong(idIndex);
			String name = item.getString(nameIndex);
			int max = item.getInt(maxIndex);
			int min = item.getInt(minIndex);
			chargeSelection.id = id;
			chargeSelection.name = name;
			chargeSelection.max = max;
			chargeSelection.min = min;
			chargeSelections.add(chargeSelection);
			Log.d(logTag, "id=" + id + "name=" + name + "max="+max + "min=" + min);
		}
		item.close();
		return chargeSelections;
	}

	private static void refreshTimeSelections() {
		timeSelections.clear();

		timeSelections = queryTimeSelections();
	}

	/**
	 * Returns the first entry whose name exactly equals the text, or null.
	 */
	private TimeSelection findTimeSelection(String name) {
		for (TimeSelection item : timeSelections) {
			if (item.name.equals(name)) {
				return item;
			}
		}
		return null;
	}

	public void loadSelection(Document doc) {
		// A null doc, or text that matches no entry, leaves selected null, and getSelected then
		// supplies the default.
		this.selected = null;
		if (doc != null) {
			Element root = doc.getDocumentElement();
			Element chargeFilter = XmlHelper.getOrCreateElement(doc, root, tagName);
			String text = chargeFilter.getTextContent();
			selected = findTimeSelection(text);
		}
	}

	/**
	 * Reads the field rather than getSelected(), so a null selection is stored as "" and the
	 * default is not written. The text written is toString(), which loadSelection compares against
	 * each entry's name.
	 */
	public void saveSelection(Document doc) {
		Element root = doc.getDocumentElement();
		Element chargeFilter = XmlHelper.getOrCreateElement(doc, root, tagName);
		chargeFilter.setTextContent(selected != null ? selected.toString() : "");
	}

	public static ArrayList<TimeSelection> getTimeSelections() {
		return timeSelections;
	}

	public void setSelected(TimeSelection selected) {
		this.selected = selected;
	}

	/**
	 * Picks the entry at index 1 when nothing is selected and keeps it; this needs at least two
	 * loaded entries, otherwise get(1) throws IndexOutOfBoundsException.
	 */
	public TimeSelection getSelected() {
		if (selected == null) {
			selected = timeSelections.get(1);
		}
		return selected;
	}
}
