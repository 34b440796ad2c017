/*
 * Offers two fixed delivery standards, ids 1 and 2, named from string resources rather than the
 * database, and per instance keeps the selected ones. They are saved to and read from a
 * DeliverStandardFilter element of an XML Document as '#'-joined names, which loadSelections
 * matches back against the list built by load.
 */
package com.selnebex.xiangzhu.model.filter;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.application.MyApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DeliverStandardFilter {
	
	private static final String deliverStandardFilterTag = "DeliverStandardFilter";
	private static final String separator = "#";
	
	private static ArrayList<DeliverStandardItem> standardList =
			new ArrayList<DeliverStandardItem>();
	
	private static final String logTag = DeliverStandardFilter.class.getSimpleName();

	private HashSet<DeliverStandardItem> selectedStandards = new HashSet<DeliverStandardItem>();

	public DeliverStandardFilter() {
		
	}
	
	public static void load() {
		initStandards();
	}

	public static ArrayList<DeliverStandardItem> getStandards() {
		return standardList;
	}
	
	public HashSet<DeliverStandardItem> getSelectedStandards() {
		return selectedStandards;
	}

	public void setSelectedStandards(Set<DeliverStandardItem> standards) {
		selectedStandards.clear();
		selectedStandards.addAll(standards);
	}

	/**
	 * Clearing first keeps repeated load calls from adding the two entries again.
	 */
	private static void initStandards() {
		standardList.clear();
		standardList.add(new DeliverStandardItem(1L, MyApplication.getInstance().getString(R.string.filter_deliverstandard_qingshui)));
		standardList.add(new DeliverStandardItem(2L, MyApplication.getInstance().getString(R.string.filter_deliverstandard_jingzhuang)));
	}

	/**
	 * Returns null for a name that equals neither current resource string; loadSelections then
	 * drops that saved name.
	 */
	private DeliverStandardItem findStandard(String name) {
		for (DeliverStandardItem standard : standardList) {
			if (standard.standardName.equals(name)) {
				return standard;
			}
		}
		return null;
	}

	public void loadSelections(Document doc) {
		selectedStandards.clear();

		if (doc != null) {
			Element xmlStandards = XmlHelper.getOrCreateElement(doc, doc
					.getDocumentElement(), deliverStandardFilterTag);
			String[] standardNames = xmlStandards.getTextContent().split("#");
			for (String standardName : standardNames) {
				if (!standardName.isEmpty()) {
					DeliverStandardItem standard = findStandard(standardName);
					if (standard != null) {
						selectedStandards.add(standard);
					}
				}
			}
		}
	}

	/**
	 * Writes "" when nothing is selected, which loadSelections reads back as an empty selection.
	 */
	public void saveSelections(Document doc) {
		StringBuilder sb = new StringBuilder();
		for (DeliverStandardItem item : selectedStandards) {
			sb.append(item.standardName);
			sb.append(DeliverStandardFilter.separator);
		}
		int index = sb.length();
		if (index > 0) {
			sb.deleteCharAt(index - 1);
		}
		Element xmlCounties = XmlHelper.getOrCreateElement(doc, doc
				.getDocumentElement(), deliverStandardFilterTag);
		xmlCounties.setTextContent(sb.toString());
	}
}
