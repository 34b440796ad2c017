/*
 * Reads school-nature choices (id, name) from t_info_schoolnature, ordered by weight, into a list
 * shared by every instance, and logs each row. Each instance keeps a set of chosen natures, saved
 * into a DOM document as "#"-joined names inside a SchoolNatureFilter element. init() must precede
 * loadFromXml, because each saved name is matched against the shared list and any name without a
 * match is discarded.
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

public class SchoolNatureFilterStore {
	private static final String elementName = "SchoolNatureFilter";
	private static final String separator = "#";
	private static ArrayList<SchoolNatureOption> schoolNatureOptions = new ArrayList<SchoolNatureOption>();
	private static final String TAG = SchoolNatureFilterStore.class
			.getSimpleName();
	/**
	 * Live per-instance selection made of shared-list instances, so a name repeated in the saved
	 * text adds its option only once.
	 */
	private HashSet<SchoolNatureOption> selected = new HashSet<SchoolNatureOption>();

	public SchoolNatureFilterStore() {

	}

	public static void init() {
		reloadOptions();
	}
	
	public static ArrayList<SchoolNatureOption> getOptions() {
		return schoolNatureOptions;
	}
	
	public HashSet<SchoolNatureOption> getSelected() {
		return selected;
	}
	
	public void setSelected(Set<SchoolNatureOption> selected) {
		this.selected.clear();
		this.selected.addAll(selected);
	}
	
	/**
	 * Copies the id and name columns of each row into a SchoolNatureOption in weight order. The
	 * cursor is closed when the rows run out.
	 */
	private static ArrayList<SchoolNatureOption> queryOptions() {
		DbManager dbManager = DbManager.getInstance();
		ArrayList<SchoolNatureOption> options = new ArrayList<SchoolNatureOption>();
		Cursor cursor = dbManager.query(" select id,name from t_info_schoolnature ORDER BY weight");
		while (cursor.moveToNext()) {
			SchoolNatureOption option = new SchoolNatureOption();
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
	 * The clear acts on the old shared list, so a reference held from an earlier getOptions call
	 * ends up empty rather than showing the new rows.
	 */
	private static void reloadOptions() {
		schoolNatureOptions.clear();
		schoolNatureOptions = queryOptions();
	}

	/**
	 * Compares names exactly and returns the first match, or null when none is found.
	 */
	private SchoolNatureOption findOption(String name) {
		for (SchoolNatureOption schoolNatureOption : schoolNatureOptions) {
			if (schoolNatureOption.name.equals(name)) {
				return schoolNatureOption;
			}
		}
		return null;
	}

	public void loadFromXml(Document doc) {
		// Cleared before the null check, so a null document leaves the selection empty.
		selected.clear();
		if (doc == null) {
			return;
		}
		Element rootElement = doc.getDocumentElement();
		Element filterElement = XmlHelper.getOrCreateElement(doc, rootElement,
				elementName);
		String filterValue = filterElement.getTextContent();
		// For "A##B" the split yields "A", "" and "B". The empty piece is skipped, and a name
		// containing "#" would be split apart and never match.
		String[] options = filterValue.split(separator);
		for(String option:options){
			if(!option.isEmpty()){
				SchoolNatureOption schoolNatureOption = findOption(option);
				if(schoolNatureOption !=null){
					selected.add(schoolNatureOption);
				}
			}
		}
	}

	public void saveToXml(Document doc) {

		StringBuilder filterOptions = new StringBuilder();
		for (SchoolNatureOption option : selected) {
			filterOptions.append(option.name);
			filterOptions.append(separator);
		}
		// Two names give "A#B#", trimmed to "A#B". An empty set writes "". The doc has to be
		// non-null.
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
