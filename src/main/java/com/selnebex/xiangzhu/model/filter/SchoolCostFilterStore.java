/*
 * Reads school-cost ranges (id, name, max, min) from t_info_price_school, ordered by weight, into
 * a list shared by every instance, and logs each row. Each instance keeps a set of chosen ranges,
 * saved into a DOM document as the "#"-joined names inside a SchoolCostFilter element. init() must
 * come before loadFromXml, because loading turns each saved name back into an entry of the shared
 * list and skips names that are not found.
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

public class SchoolCostFilterStore {
	private static final String elementName = "SchoolCostFilter";
	private static final String separator = "#";
	private static ArrayList<PriceRangeItem> schoolCostOptions = new ArrayList<PriceRangeItem>();
	private static final String TAG = SchoolCostFilterStore.class
			.getSimpleName();
	/**
	 * Live selection returned by getSelected. setSelected replaces its contents without replacing
	 * the set object itself, so earlier references stay valid.
	 */
	private HashSet<PriceRangeItem> selected = new HashSet<PriceRangeItem>();

	public SchoolCostFilterStore() {

	}

	public static void init() {
		reloadOptions();
	}

	/**
	 * Builds one PriceRangeItem per row, copying id, name, max and min by column name. The rows
	 * stay in the query's weight order, and the cursor is closed once all rows are read.
	 */
	private static ArrayList<PriceRangeItem> queryOptions() {
		DbManager dbManager = DbManager.getInstance();
		ArrayList<PriceRangeItem> options = new ArrayList<PriceRangeItem>();
		Cursor cursor = dbManager.query(" select id,name,max,min from t_info_price_school ORDER BY weight");
		while (cursor.moveToNext()) {
			PriceRangeItem option = new PriceRangeItem();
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
	 * Clears the old shared list and then points the field at a new one, so a list taken earlier
	 * from getOptions is left empty rather than updated.
	 */
	private static void reloadOptions() {
		schoolCostOptions.clear();
		schoolCostOptions =queryOptions();
	}

	public static ArrayList<PriceRangeItem> getOptions() {
		return schoolCostOptions;
	}

	public void setSelected(Set<PriceRangeItem> selected) {
		this.selected.clear();
		this.selected.addAll(selected);
	}
	
	public HashSet<PriceRangeItem> getSelected() {
		return selected;
	}

	/**
	 * A linear search by exact name, returning the first match or null.
	 */
	private PriceRangeItem findOption(String name) {
		for (PriceRangeItem priceOption : schoolCostOptions) {
			if (priceOption.name.equals(name)) {
				return priceOption;
			}
		}
		return null;
	}

	public void loadFromXml(Document doc) {
		// The selection resets even for a null document, which then loads nothing.
		selected.clear();
		if (doc == null) {
			return;
		}
		Element rootElement = doc.getDocumentElement();
		Element filterElement = XmlHelper.getOrCreateElement(doc, rootElement,
				elementName);
		String filterValue = filterElement.getTextContent();
		// A name containing "#" would be split here and fail to match. For "A##B" the pieces are
		// "A", "" and "B", and the empty one is skipped.
		String[] options = filterValue.split(separator);
		for(String option:options){
			if(!option.isEmpty()){
				PriceRangeItem priceOption = findOption(option);
				if(priceOption !=null){
					selected.add(priceOption);
				}
			}
		}
	}

	public void saveToXml(Document doc) {

		StringBuilder filterOptions = new StringBuilder();
		for (PriceRangeItem option : selected) {
			filterOptions.append(option.name);
			filterOptions.append(separator);
		}
		// Removes only the final "#": {A, B} becomes "A#B" and an empty selection becomes "". The
		// doc must be non-null, unlike in loadFromXml.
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
