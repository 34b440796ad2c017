/*
 * Keeps one app-wide set of filter picks behind the TagHolder contract and saves them to a private
 * XML file between sessions. onAttach parses the file into a DOM Document and passes it to each of
 * the four filter objects so they can restore their picks. onDetach passes the same Document back
 * so they can write their picks, then serializes it over the file. The Document is kept between
 * the two calls, so the tree read at attach time is the one updated at detach. The remaining
 * methods pass straight through: option lists come from static calls on the filter classes, and
 * chosen values come from the instance fields.
 */
package com.selnebex.xiangzhu.model.store;

import android.content.Context;
import android.util.Log;

import com.selnebex.xiangzhu.model.contract.TagHolder;
import com.selnebex.xiangzhu.model.filter.AcreageFilter;
import com.selnebex.xiangzhu.model.filter.AcreageOption;
import com.selnebex.xiangzhu.model.filter.AreaFilterManager;
import com.selnebex.xiangzhu.model.filter.DeliverTimeOption;
import com.selnebex.xiangzhu.model.filter.FilterGroup;
import com.selnebex.xiangzhu.model.filter.GenericFilterOption;
import com.selnebex.xiangzhu.model.filter.ModelFilter;
import com.selnebex.xiangzhu.model.filter.PriceFilterStore;
import com.selnebex.xiangzhu.model.filter.RoomUnit;
import com.selnebex.xiangzhu.model.filter.UnitFilter;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PriceEntranceStore implements TagHolder {

	/**
	 * Only takeBuffer touches this buffer, and it empties it before reading.
	 */
	private StringBuilder buffer = new StringBuilder();
	/**
	 * Per-store filter objects that hold this store's picks; TransportationEntranceStore creates
	 * its own UnitFilter, PriceFilterStore and AcreageFilter, so picks are not shared between the
	 * two stores.
	 */
	private AreaFilterManager prices = new AreaFilterManager();
	private UnitFilter tickets = new UnitFilter();
	private PriceFilterStore scenics = new PriceFilterStore();
	private AcreageFilter roomTypes = new AcreageFilter();

	/**
	 * Created eagerly when the class loads; the private constructor makes this the only instance.
	 */
	private static PriceEntranceStore instance = new PriceEntranceStore();
	private static final String TAG = PriceEntranceStore.class.getSimpleName();

	
	
	private static final String ROOT_TAG = "PriceEntrance";
	private static final String FILE_NAME = ROOT_TAG + ".xml";
	/**
	 * Null until onAttach parses a file or onDetach builds a fresh tree; after that it is reused.
	 */
	private Document document;

	private PriceEntranceStore() {
	}

	public static PriceEntranceStore getInstance() {
		return instance;
	}

	/**
	 * A missing file is logged at info level, and any other read or parse error at error level. In
	 * both cases document keeps its prior value, which is null on the first call, and the filters
	 * are still asked to load from it.
	 */
	@Override
	public void onAttach(Context context) {
		try (InputStream in = context.openFileInput(FILE_NAME)) {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			document = db.parse(in);
		}
		catch (FileNotFoundException  e) {
			Log.i(TAG, "config file doesn't exists, use default value to init the filters");
		}
		catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		// Each filter reads its own part of the same Document; this order matches the save order
		// in onDetach.
		prices.loadSelections(document);
		tickets.loadSelection(document);
		scenics.loadFromXml(document);
		roomTypes.loadSelection(document);
	}

	/**
	 * When no file was read, a new Document with a single PriceEntrance root element is built so
	 * the filters have a tree to write into; a tree read in onAttach is reused with its earlier
	 * contents in place.
	 */
	@Override
	public void onDetach(Context context) {
		if (document == null) {
			try {
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				document = db.newDocument();
				Element root = document.createElement(ROOT_TAG);
				document.appendChild(root);
			}
			catch (ParserConfigurationException pce) {
				Log.e(TAG, pce.getMessage());
			}
		}
		prices.saveSelections(document);
		tickets.saveSelection(document);
		scenics.saveToXml(document);
		roomTypes.saveSelection(document);
		// Writes the tree as indented UTF-8 text; MODE_PRIVATE opens the file without append, so
		// the previous contents are replaced.
		TransformerFactory tf = TransformerFactory.newInstance();
		try {
			Transformer transformer = tf.newTransformer();
			DOMSource source = new DOMSource(document);
			transformer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			PrintWriter pw = new PrintWriter(context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE));
			StreamResult result = new StreamResult(pw);
			transformer.transform(source, result);
			pw.close();
		}
		catch (TransformerConfigurationException e) {
			Log.e(TAG, e.getMessage());
		}
		catch (IllegalArgumentException | FileNotFoundException | TransformerException e) {
			Log.e(TAG, e.getMessage());
		}
	}
	
	/**
	 * The length is set to zero before toString runs, so the result is always the empty string.
	 */
	public String takeBuffer() {
		buffer.setLength(0);
		return buffer.toString();
	}
	
	/**
	 * Clears only the picks held in prices; roomTypes, tickets and scenics keep theirs.
	 */
	@Override
	public void clearConditions() {
		prices.clearSelections();
	}

	/**
	 * A static list shared by every store, unlike the selected area, which lives in this store's
	 * prices field.
	 */
	@Override
	public ArrayList<FilterGroup> getConditionList() {
		return AreaFilterManager.getAreas();
	}

	/**
	 * Makes the given group the selected area in prices; getCurrentCondition reads it back.
	 */
	@Override
	public void addCondition(FilterGroup condition) {
		prices.setSelectedArea(condition);	
	}

	/**
	 * The setters below take the group as an argument and pair with getConditionMode,
	 * getConditionOptions and getConditionTags, which take the same group.
	 */
	@Override
	public void setConditionMode(FilterGroup condition, int mode) {
		prices.setEnabledFilter(condition, mode);
	}

	@Override
	public void setConditionOptions(FilterGroup condition,
			Set<DeliverTimeOption> set) {
		prices.setLoopLines(condition, set);
	}

	@Override
	public void setConditionTags(FilterGroup condition,
			Set<GenericFilterOption> set) {
		prices.setPlates(condition, set);
	}

	/**
	 * Project, mode and station lists come from static calls, while the matching selected sets
	 * live in roomTypes, tickets and scenics.
	 */
	@Override
	public ArrayList<AcreageOption> getProjectList() {
		return AcreageFilter.getAcreages();
	}

	@Override
	public void setProjects(Set<AcreageOption> set) {
		roomTypes.setSelected(set);
	}

	@Override
	public void setModes(Set<RoomUnit> set) {
		tickets.setSelected(set);
	}

	@Override
	public ArrayList<ModelFilter> getStationList() {
		return PriceFilterStore.getOptions();
	}

	@Override
	public void setStations(Set<ModelFilter> set) {
		scenics.setSelected(set);
	}

	@Override
	public FilterGroup getCurrentCondition() {
		return prices.getSelectedArea();
	}

	@Override
	public HashSet<GenericFilterOption> getConditionTags(FilterGroup condition) {
		return prices.getPlates(condition);
	}

	@Override
	public HashSet<DeliverTimeOption> getConditionOptions(
			FilterGroup condition) {
		return prices.getLoopLines(condition);
	}

	@Override
	public HashSet<AcreageOption> getProjectSet() {
		return roomTypes.getSelected();
	}

	@Override
	public HashSet<RoomUnit> getModeSet() {
		return tickets.getSelected();
	}

	@Override
	public HashSet<ModelFilter> getStationSet() {
		return scenics.getSelected();
	}

	@Override
	public int getConditionMode(FilterGroup condition) {
		return prices.getEnabledFilter(condition);
	}

	@Override
	public ArrayList<RoomUnit> getModeList() {
		return UnitFilter.getRoomUnits();
	}

	
}
