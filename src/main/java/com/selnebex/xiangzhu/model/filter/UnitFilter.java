/*
 * Loads room choices from t_info_rooms into a list that all instances share, and keeps a set of
 * chosen RoomUnits for each instance, saved as "#"-joined room names under the root's UnitFilter
 * element. reload() has to run before loadSelection, because saved names are matched against the
 * current list, and names with no match are dropped.
 */
package com.selnebex.xiangzhu.model.filter;

import android.database.Cursor;
import android.util.Log;

import com.selnebex.xiangzhu.model.db.sql.DbManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class UnitFilter {
	private static final String tagName = "UnitFilter";
	private static final String logTag = UnitFilter.class.getSimpleName();
	private static final String separator = "#";
	private HashSet<RoomUnit> selected = new HashSet<RoomUnit>();
	/**
	 * Each reload clears this list and then points the field at a new one, so a list returned
	 * earlier by getRoomUnits() is left empty.
	 */
	private static ArrayList<RoomUnit> roomUnits = new ArrayList<RoomUnit>();

	public static void reload() {
		refreshRoomUnits();
	}

	public static ArrayList<RoomUnit> getRoomUnits() {
		return roomUnits;
	}

	public HashSet<RoomUnit> getSelected() {
		return selected;
	}

	public void setSelected(Set<RoomUnit> selectedItems) {
		selected.clear();
		selected.addAll(selectedItems);
	}

	/**
	 * Builds a new list ordered by weight, with one RoomUnit per row holding its id and name; the
	 * cursor is closed after the last row.
	 */
	private static ArrayList<RoomUnit> queryRoomUnits() {
		DbManager dbManager = DbManager.getInstance();
		ArrayList<RoomUnit> roomUnits = new ArrayList<RoomUnit>();
		String sql = " select id,name from t_info_rooms ORDER BY weight";
		Cursor item = dbManager.query(sql);
		while (item.moveToNext()) {
			RoomUnit roomUnit = new RoomUnit();
			int idIndex = item.getColumnIndex("id");
			int nameIndex = item.getColumnIndex("name");
			long id = item.getLong(idIndex);
			String name = item.getString(nameIndex);
			roomUnit.id = id;
			roomUnit.roomName = name;
			roomUnits.add(roomUnit);
			Log.d(logTag, "id=" + id + "name=" + name);
		}
		item.close();
		return roomUnits;
	}

	private static void refreshRoomUnits() {
		roomUnits.clear();

		roomUnits = queryRoomUnits();
	}

	/**
	 * Returns the first room whose name equals the argument, or null.
	 */
	private RoomUnit findRoomUnit(String name) {
		for (RoomUnit item : roomUnits) {
			if (item.roomName.equals(name)) {
				return item;
			}
		}
		return null;
	}

	public void loadSelection(Document doc) {
		// Cleared first, so a null doc or empty text leaves no rooms selected.
		selected.clear();
		if (doc != null) {
			Element root = doc.getDocumentElement();
			// Creates and appends the UnitFilter element when absent, so loading can change doc.
			Element unitFilter = XmlHelper.getOrCreateElement(doc, root, tagName);
			String text = unitFilter.getTextContent();

			// "A#B" splits into "A" and "B"; empty text splits into one empty string, which the
			// isEmpty check skips.
			String[] names = text.split(separator);
			for (String name : names) {
				if (name.isEmpty()) {
					continue;
				}
				RoomUnit item = findRoomUnit(name);
				if (item != null) {
					selected.add(item);
				}
			}
		}
	}

	public void saveSelection(Document doc) {
		StringBuilder builder = new StringBuilder();
		for (RoomUnit item : selected) {
			builder.append(item.roomName);
			builder.append(separator);
		}
		// Removes the "#" after the last name: {A, B} builds "A#B#" and stores "A#B"; an empty set
		// stores "". Order follows HashSet iteration, and doc must not be null.
		int len = builder.length();
		if (len > 0) {
			builder.deleteCharAt(len - 1);
		}
		Element root = doc.getDocumentElement();
		Element unitFilter = XmlHelper.getOrCreateElement(doc, root, tagName);
		unitFilter.setTextContent(builder.toString());
	}
}
