/*
 * Reads price ranges (id, name, max, min) from t_info_price, ordered by weight, into a list shared
 * by every instance, and logs each row as it is read. Each instance keeps a set of chosen ranges,
 * which is saved into a DOM document as "#"-joined names inside a PriceFilter element and matched
 * back by name on load. init() has to run first; otherwise loadFromXml finds no options and leaves
 * the selection empty.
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

public class PriceFilterStore {
	private static final String elementName = "PriceFilter";
	private static final String separator = "#";
	private static ArrayList<ModelFilter> priceOptions = new ArrayList<ModelFilter>();
	private static final String TAG = PriceFilterStore.class
			.getSimpleName();

	public static void init() {
		reloadOptions();
	}
	

	
	/**
	 * Each row becomes one ModelFilter with id, name, max and min copied from the columns of the
	 * same name. The list keeps the weight order of the query, and the cursor is closed after the
	 * loop.
	 */
	private static ArrayList<ModelFilter> queryOptions() {
		DbManager dbManager = DbManager.getInstance();
		ArrayList<ModelFilter> options = new ArrayList<ModelFilter>();
		Cursor cursor = dbManager.query(" select id,name,max,min from t_info_price ORDER BY weight");
		while (cursor.moveToNext()) {
			ModelFilter option = new ModelFilter();
			long id = cursor.getLong(cursor.getColumnIndex("id"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			int max = cursor.getInt(cursor.getColumnIndex("max"));
			int min = cursor.getInt(cursor.getColumnIndex("min"));
			option.id = id;
			option.name = name;
			option.max = max;
			option.min = min;
			options.add(option);
			Log.d(TAG, 
					"id=" + id +  "name=" + name + "max=" + max + "min="+ min);
		}
		cursor.close();
		return options;
	}

	/**
	 * The clear empties the old shared list before the field is pointed at the new one, so a
	 * reference held from an earlier getOptions call ends up empty.
	 */
	private static void reloadOptions() {
		priceOptions.clear();
		priceOptions =queryOptions();
	}
	
	public static ArrayList<ModelFilter> getOptions() {
		return priceOptions;
	}

	
	/**
	 * Per-instance selection. Entries come from the shared list, and getSelected returns this set
	 * itself rather than a copy.
	 */
	private HashSet<ModelFilter> selected = new HashSet<ModelFilter>();

	public void setSelected(Set<ModelFilter> selected) {
		this.selected.clear();
		this.selected.addAll(selected);
	}
	
	public HashSet<ModelFilter> getSelected() {
		return selected;
	}

	/**
	 * Matches on the exact name and returns the first hit or null. Matching goes by name, not id,
	 * because the saved text holds only names.
	 */
	private ModelFilter findOption(String name) {
		for (ModelFilter priceOption : priceOptions) {
			if (priceOption.name.equals(name)) {
				return priceOption;
			}
		}
		return null;
	}

	public void loadFromXml(Document doc) {
		// Cleared before the null check, so a null document yields an empty selection.
		selected.clear();
		if (doc == null) {
			return;
		}
		Element rootElement = doc.getDocumentElement();
		Element filterElement = XmlHelper.getOrCreateElement(doc, rootElement,
				elementName);
		String filterValue = filterElement.getTextContent();
		// Pieces are looked up one by one, and any unknown or empty piece is ignored without
		// error.
		String[] options = filterValue.split(separator);
		for(String option:options){
			if(!option.isEmpty()){
				ModelFilter priceOption = findOption(option);
				if(priceOption !=null){
					selected.add(priceOption);
				}
			}
		}
	}

	public void saveToXml(Document doc) {

		StringBuilder filterOptions = new StringBuilder();
		for (ModelFilter option : selected) {
			filterOptions.append(option.name);
			filterOptions.append(separator);
		}
		// Two entries give "X#Y#", which is cut to "X#Y". An empty set writes "". HashSet order
		// decides the sequence of names.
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
