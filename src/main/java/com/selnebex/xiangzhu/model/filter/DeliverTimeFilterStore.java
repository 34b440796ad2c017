/*
 * Holds a fixed list of five delivery-time choices shared by every instance, plus a per-instance
 * set of chosen ones that is saved into and restored from a DOM document as the text of one
 * DeliverTimeFilter element. init() must run before loadFromXml, because loading maps each saved
 * label back to an entry of the shared list and drops any label it cannot find. Saving joins the
 * chosen labels with "#", and loading splits on "#" and looks each piece up by label.
 */
package com.selnebex.xiangzhu.model.filter;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.application.MyApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DeliverTimeFilterStore {
	private static final String elementName = "DeliverTimeFilter";
	private static final String separator = "#";
	/**
	 * Filled only by fillOptions, so it stays empty until init() runs.
	 */
	private static ArrayList<DeliverTimeItem> deliverTimeOptions = new ArrayList<DeliverTimeItem>();
	private static final String TAG = DeliverTimeFilterStore.class
			.getSimpleName();
	/**
	 * Holds instances taken from the shared option list. getSelected hands out this live set
	 * rather than a copy, so callers that change it change the store's state.
	 */
	private HashSet<DeliverTimeItem> selected = new HashSet<DeliverTimeItem>();

	public DeliverTimeFilterStore() {

	}

	public static void init() {
		fillOptions();
	}
	
	public static ArrayList<DeliverTimeItem> getOptions() {
		return deliverTimeOptions;
	}
	
	public HashSet<DeliverTimeItem> getSelected() {
		return selected;
	}
	
	public void setSelected(Set<DeliverTimeItem> selected) {
		this.selected.clear();
		this.selected.addAll(selected);
	}
	
	/**
	 * The list is cleared first, so calling init() again still leaves exactly five entries. Their
	 * ids run from 1 to 5, and each label is read from the app's string resources through
	 * MyApplication.getInstance().
	 */
	private static void fillOptions() {
		deliverTimeOptions.clear();
		deliverTimeOptions.add(new DeliverTimeItem(
				Long.valueOf(1L), MyApplication
						.getInstance().getString(R.string.filter_delivertime_now)));
		deliverTimeOptions.add(new DeliverTimeItem(
				Long.valueOf(2L), MyApplication
						.getInstance().getString(R.string.filter_delivertime_half)));
		deliverTimeOptions.add(new DeliverTimeItem(
				Long.valueOf(3L), MyApplication
						.getInstance().getString(R.string.filter_delivertime_one)));
		deliverTimeOptions.add(new DeliverTimeItem(
				Long.valueOf(4L), MyApplication
						.getInstance().getString(R.string.filter_delivertime_two)));
		deliverTimeOptions.add(new DeliverTimeItem(
				Long.valueOf(5L), MyApplication
						.getInstance().getString(R.string.filter_delivertime_more)));
	}

	/**
	 * Scans the list in order for an exact label match and returns the first hit, or null.
	 */
	private DeliverTimeItem findOption(String timeName) {
		for (DeliverTimeItem genericFilterOption : deliverTimeOptions) {
			if (genericFilterOption.timeName.equals(timeName)) {
				return genericFilterOption;
			}
		}
		return null;
	}

	public void loadFromXml(Document doc) {
		// The set is cleared before the null check, so a null document leaves nothing selected.
		selected.clear();
		if (doc == null) {
			return;
		}
		Element rootElement = doc.getDocumentElement();
		Element filterElement = XmlHelper.getOrCreateElement(doc, rootElement,
				elementName);
		String filterValue = filterElement.getTextContent();
		// For "A##B", split gives ["A","","B"]. The empty piece is skipped below, and so is the
		// lone "" that an empty element produces.
		String[] options = filterValue.split(separator);
		for (String option : options) {
			if (!option.isEmpty()) {
				DeliverTimeItem genericFilterOption = findOption(option);
				if (genericFilterOption != null) {
					selected.add(genericFilterOption);
				}
			}
		}
	}

	public void saveToXml(Document doc) {

		StringBuilder filterOptions = new StringBuilder();
		for (DeliverTimeItem option : selected) {
			// The stored text is the label, so a label containing "#" would split into pieces on
			// load and fail to match.
			filterOptions.append(option.timeName);
			filterOptions.append(separator);
		}
		// Two chosen labels give "A#B#", and deleting the last character leaves "A#B". With
		// nothing chosen the element text becomes empty. The order follows HashSet iteration, so
		// it can differ from one save to the next.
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
