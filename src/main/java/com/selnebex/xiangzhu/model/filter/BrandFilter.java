/*
 * Keeps a shared list of up to 20 brands read from t_info_brand by weight, and per instance a set
 * of selected brands saved to and restored from a BrandFilter element of an XML Document. load
 * must run before loadSelections, because selections are stored as '#'-joined brand names and
 * matched back against the loaded list.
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

public class BrandFilter {
	
	private static final String brandFilterTag = "BrandFilter";
	private static final String separator = "#";
	
	/**
	 * reloadBrands clears this object and then swaps in a new list, so a reference obtained
	 * earlier from getBrands ends up empty rather than refreshed.
	 */
	private static ArrayList<BrandItem> brandList =
			new ArrayList<BrandItem>();
	
	private static final String logTag = BrandFilter.class.getSimpleName();

	private HashSet<BrandItem> selectedBrands = new HashSet<BrandItem>();

	public BrandFilter() {
		
	}

	public static ArrayList<BrandItem> getBrands() {
		return brandList;
	}
	
	public HashSet<BrandItem> getSelectedBrands() {
		return selectedBrands;
	}

	public void setSelectedBrands(Set<BrandItem> subwayline) {
		selectedBrands.clear();
		selectedBrands.addAll(subwayline);
	}
	
	public static void load() {
		reloadBrands();
	}

	private static ArrayList<BrandItem> queryBrands() {
		DbManager dbLoad = DbManager.getInstance();
		// The limit caps the list at the 20 lowest-weight brands; a saved brand beyond that cannot
		// be matched by findBrand.
		String orderSql = "select id,brand_name from t_info_brand ORDER BY weight "
				+ "limit "+20;
		Cursor cursor = dbLoad.query(orderSql);
		ArrayList<BrandItem> brandList = new ArrayList<BrandItem>();
		while (cursor.moveToNext()) {
			BrandItem brand = new BrandItem();
			long id = cursor.getLong(cursor.getColumnIndex("id"));
			String brandName = cursor.getString(cursor.getColumnIndex("brand_name"));
			brand.id = id;
			brand.brandName = brandName;
			brandList.add(brand);
			Log.d(logTag, "id="+id+"name="+brandName);
		}
		cursor.close();
		
		return brandList;
	}
	private static void reloadBrands() {
		brandList.clear();
		brandList = queryBrands();
	}

	private BrandItem findBrand(String name) {
		for (BrandItem brand : brandList) {
			if (brand.brandName.equals(name)) {
				return brand;
			}
		}
		return null;
	}

	/**
	 * A name with no matching brand in the current list is skipped, as are empty pieces such as
	 * the single "" that empty text splits into.
	 */
	public void loadSelections(Document doc) {
		selectedBrands.clear();

		if (doc != null) {
			Element xmlBrands = XmlHelper.getOrCreateElement(doc, doc
					.getDocumentElement(), brandFilterTag);
			String[] brandNames = xmlBrands.getTextContent().split("#");
			for (String brandName : brandNames) {
				if (!brandName.isEmpty()) {
					BrandItem brand = findBrand(brandName);
					if (brand != null) {
						selectedBrands.add(brand);
					}
				}
			}
		}
	}

	public void saveSelections(Document doc) {
		StringBuilder sb = new StringBuilder();
		for (BrandItem item : selectedBrands) {
			sb.append(item.brandName);
			sb.append(BrandFilter.separator);
		}
		int index = sb.length();
		if (index > 0) {
			sb.deleteCharAt(index - 1);
		}
		Element xmlCounties = XmlHelper.getOrCreateElement(doc, doc
				.getDocumentElement(), brandFilterTag);
		xmlCounties.setTextContent(sb.toString());
	}
}
