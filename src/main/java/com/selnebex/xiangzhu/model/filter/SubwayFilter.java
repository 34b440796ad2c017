/*
 * Loads subway lines from t_info_subway into a list that all instances share, and keeps a set of
 * chosen lines for each instance that persists as "#"-joined names under the root's SubwayFilter
 * element. reload() has to run before loadSelection, since saved names are matched against the
 * shared list. Unmatched names are dropped without logging.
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

public class SubwayFilter {
	private static final String tagName = "SubwayFilter";
	private static final String logTag = SubwayFilter.class.getSimpleName();
	private static final String separator = "#";
	private HashSet<SubwayLine> selected = new HashSet<SubwayLine>();
	/**
	 * Each reload clears this list and then points the field at a new one, so a list returned
	 * earlier by getLines() is left empty and no longer tracks later reloads.
	 */
	private static ArrayList<SubwayLine> lines = new ArrayList<SubwayLine>();

	public static void reload() {
		refreshLines();
	}

	public static ArrayList<SubwayLine> getLines() {
		return lines;
	}

	public HashSet<SubwayLine> getSelected() {
		return selected;
	}

	public void setSelected(Set<SubwayLine> selectedItems) {
		selected.clear();
		selected.addAll(selectedItems);
	}

	/**
	 * Builds a new list in weight order, with one SubwayLine per row holding its id and line name;
	 * the cursor is closed after the last row.
	 */
	private static ArrayList<SubwayLine> queryLines() {
		DbManager dbManager = DbManager.getInstance();
		ArrayList<SubwayLine> subwayLines = new ArrayList<SubwayLine>();
		String sql = " select id,subway_line from t_info_subway ORDER BY weight";
		Cursor item = dbManager.query(sql);
		while (item.moveToNext()) {
			SubwayLine subwayLine = new SubwayLine();
			int idIndex = item.getColumnIndex("id");
			int nameIndex = item.getColumnIndex("subway_line");
			long id = item.getLong(idIndex);
			String name = item.getString(nameIndex);
			subwayLine.id = id;
			subwayLine.lineName = name;
			subwayLines.add(subwayLine);
			Log.d(logTag, "id=" + id + "name=" + name);
		}
		item.close();
		return subwayLines;
	}

	private static void refreshLines() {
		lines.clear();

		lines = queryLines();
	}

	/**
	 * Returns the first line whose name equals the argument, or null.
	 */
	private SubwayLine findLine(String name) {
		for (SubwayLine line : lines) {
			if (line.lineName.equals(name)) {
				return line;
			}
		}
		return null;
	}

	public void loadSelection(Document doc) {
		selected.clear();
		if (doc != null) {
			Element root = doc.getDocumentElement();
			// The SubwayFilter element is created and appended if missing, so loading can change
			// doc.
			Element unitFilter = XmlHelper.getOrCreateElement(doc, root, tagName);
			String text = unitFilter.getTextContent();
			// "1#2" gives "1" and "2"; empty text gives one empty string, which is skipped, so the
			// selection stays empty.
			String[] names = text.split(separator);
			for (String name : names) {
				if (name.isEmpty()) {
					continue;
				}
				SubwayLine item = findLine(name);
				if (item != null) {
					selected.add(item);
				}
			}
		}
	}

	public void saveSelection(Document doc) {
		StringBuilder builder = new StringBuilder();
		for (SubwayLine item : selected) {
			builder.append(item.lineName);
			builder.append(separator);
		}
		// Removes the "#" after the last name: {X, Y} builds "X#Y#" and stores "X#Y"; no selection
		// stores "". doc must not be null.
		int len = builder.length();
		if (len > 0) {
			builder.deleteCharAt(len - 1);
		}
		Element root = doc.getDocumentElement();
		Element unitFilter = XmlHelper.getOrCreateElement(doc, root, tagName);
		unitFilter.setTextContent(builder.toString());
	}
}
