/*
 * Reads school-level choices (id, name) from t_info_school_level, ordered by weight, into a list
 * shared by every instance, and logs each row. Each instance holds a set of chosen levels, saved
 * into a DOM document as "#"-joined names inside a SchoolLevelFilter element and restored by name
 * lookup. Loading before init() selects nothing, because there are no options to match against.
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

public class SchoolLevelFilterStore {
	private static final String elementName = "SchoolLevelFilter";
	private static final String separator = "#";
	private static ArrayList<SchoolLevelOption> schoolLevelOptions = new ArrayList<SchoolLevelOption>();
	private static final String TAG = SchoolLevelFilterStore.class
			.getSimpleName();
	/**
	 * Entries are instances from the shared list. getSelected returns this set itself, so edits
	 * through it change the store.
	 */
	private HashSet<SchoolLevelOption> selected = new HashSet<SchoolLevelOption>();

	public SchoolLevelFilterStore() {

	}

	public static void init() {
		reloadOptions();
	}
	
	public static ArrayList<SchoolLevelOption> getOptions() {
		return schoolLevelOptions;
	}
	
	public HashSet<SchoolLevelOption> getSelected() {
		return selected;
	}
	
	public void setSelected(Set<SchoolLevelOption> selected) {
		this.selected.clear();
		this.selected.addAll(selected);
	}
	
	/**
	 * Turns each row into a SchoolLevelOption with the id and name columns, keeping the weight
	 * order. The cursor is closed after the loop.
	 */
	private static ArrayList<SchoolLevelOption> queryOptions() {
		DbManager dbManager = DbManager.getInstance();
		ArrayList<SchoolLevelOption> options = new ArrayList<SchoolLevelOption>();
		Cursor cursor = dbManager.query(" select id,name from t_info_school_level ORDER BY weight");
		while (cursor.moveToNext()) {
			SchoolLevelOption option = new SchoolLevelOption();
			long id = cursor.getLong(cursor.getColumnIndex("id"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			option.id = id;
			option.name = name;
			options.add(option);
			Log.d(TAG, "id=" + id +  "name=" + name);
		}
		cursor.close();
		return options;
	}

	/**
	 * Empties the previous list before replacing it, so any earlier reference from getOptions ends
	 * up empty.
	 */
	private static void reloadOptions() {
		schoolLevelOptions.clear();
		schoolLevelOptions = queryOptions();
	}

	/**
	 * Returns the first option whose name equals the given text, or null.
	 */
	private SchoolLevelOption findOption(String name) {
		for (SchoolLevelOption schoolLevelOption : schoolLevelOptions) {
			if (schoolLevelOption.name.equals(name)) {
				return schoolLevelOption;
			}
		}
		return null;
	}

	public void loadFromXml(Document doc) {
		// The selection is cleared first, so a null document gives an empty selection.
		selected.clear();
		if (doc == null) {
			return;
		}
		Element rootElement = doc.getDocumentElement();
		Element filterElement = XmlHelper.getOrCreateElement(doc, rootElement,
				elementName);
		String filterValue = filterElement.getTextContent();
		// An empty element splits to [""], which the isEmpty check skips. Names no longer in the
		// table return null and are dropped.
		String[] options = filterValue.split(separator);
		for(String option:options){
			if(!option.isEmpty()){
				SchoolLevelOption schoolLevelOption = findOption(option);
				if(schoolLevelOption !=null){
					selected.add(schoolLevelOption);
				}
			}
		}
	}

	public void saveToXml(Document doc) {

		StringBuilder filterOptions = new StringBuilder();
		for (SchoolLevelOption option : selected) {
			filterOptions.append(option.name);
			filterOptions.append(separator);
		}
		// "A#B#" becomes "A#B", and no selection writes an empty string. Names come out in HashSet
		// order.
		int length = filterOptions.length();
		if (length > 0) {
			filterOptions.deleteCharAt(length - 1);
		}
		Element rootElement = doc.getDocumentElement();
		Element filterElement = XmlHelper.getOrCreateElement(doc, rootElement,
				elementName);
		filterElement.setTextContent(filterOptions.toString());
		
	}

}
