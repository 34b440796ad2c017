/*
 * Loads position choices from the t_info_position table, ordered by weight, into a list shared by
 * every instance. Each instance keeps its own set of chosen positions, which is saved into a DOM
 * document as "#"-joined names inside a PositionFilter element. init() must run before
 * loadFromXml, because loading resolves each saved name against the shared list and silently drops
 * any name with no match, such as a row no longer in the table.
 */
package com.selnebex.xiangzhu.model.filter;

import android.database.Cursor;

import com.selnebex.xiangzhu.model.db.sql.DbManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PositionFilterStore {
	private static final String elementName = "PositionFilter";
	private static final String separator = "#";
	private static ArrayList<PositionOption> positionOptions = new ArrayList<PositionOption>();
	private static final String TAG = PositionFilterStore.class
			.getSimpleName();
	/**
	 * A live set handed out by getSelected. Its entries are instances from the shared list, so
	 * repeating a name on load still adds that option only once.
	 */
	private HashSet<PositionOption> selected = new HashSet<PositionOption>();

	public PositionFilterStore() {

	}

	public static void init() {
		reloadOptions();
	}

	public static ArrayList<PositionOption> getOptions() {
		return positionOptions;
	}
	
	public HashSet<PositionOption> getSelected() {
		return selected;
	}
	
	public void setSelected(Set<PositionOption> selected) {
		this.selected.clear();
		this.selected.addAll(selected);
	}
	

	/**
	 * Reads the id and name of each row by looking up the column index. The cursor is closed after
	 * the last row is read.
	 */
	private static ArrayList<PositionOption> queryOptions() {
		Cursor cursor = DbManager.getInstance().query(
				" select id,name from t_info_position ORDER BY weight");
		ArrayList<PositionOption> options = new ArrayList<>();
		while (cursor.moveToNext()) {
			PositionOption option = new PositionOption();
			long id = cursor.getLong(cursor.getColumnIndex("id"));
			String name = cursor.getString(cursor
					.getColumnIndex("name"));
			option.id = id;
			option.name = name;
			options.add(option);
		}
		cursor.close();
		return options;
	}

	/**
	 * Points the shared field at a newly queried list. A list obtained earlier from getOptions is
	 * emptied by the clear rather than refreshed.
	 */
	private static void reloadOptions() {
		positionOptions.clear();
		positionOptions =queryOptions();
	}
	
	/**
	 * A linear scan that returns the first option with an exactly equal name, or null. If the
	 * table holds duplicate names, the one with the lower weight wins.
	 */
	private PositionOption findOption(String name) {
		for (PositionOption priceOption : positionOptions) {
			if (priceOption.name.equals(name)) {
				return priceOption;
			}
		}
		return null;
	}

	public void loadFromXml(Document doc) {
		// The selection is cleared even when the document is null.
		selected.clear();
		if (doc == null) {
			return;
		}
		Element rootElement = doc.getDocumentElement();
		Element filterElement = XmlHelper.getOrCreateElement(doc, rootElement,
				elementName);
		String filterValue = filterElement.getTextContent();
		// Empty pieces from "" or "A##B" are skipped by the isEmpty check.
		String[] options = filterValue.split(separator);
		for(String option:options){
			if(!option.isEmpty()){
				PositionOption priceOption = findOption(option);
				if(priceOption !=null){
					selected.add(priceOption);
				}
			}
		}
	}

	public void saveToXml(Document doc) {

		StringBuilder filterOptions = new StringBuilder();
		for (PositionOption option : selected) {
			filterOptions.append(option.name);
			filterOptions.append(separator);
		}
		// Drops the trailing "#", so {A, B} is saved as "A#B" and an empty set as "". The doc must
		// be non-null here, since no null check is made.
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
