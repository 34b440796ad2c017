/*
 * Keeps a second, separate set of filter picks behind the ResultHolder contract and stores them in
 * its own private XML file. It follows the same attach and detach cycle as PriceEntranceStore.
 * onAttach parses the file and lets five filter objects restore their picks from the Document.
 * onDetach lets them write their picks back before the tree is serialized over the file. Besides
 * the room type, unit and station sets, it holds one TripMode and one TimeSelection, each a single
 * value rather than a set.
 */
package com.selnebex.xiangzhu.model.store;

import android.content.Context;
import android.util.Log;

import com.selnebex.xiangzhu.model.contract.ResultHolder;
import com.selnebex.xiangzhu.model.filter.AcreageFilter;
import com.selnebex.xiangzhu.model.filter.AcreageOption;
import com.selnebex.xiangzhu.model.filter.ModelFilter;
import com.selnebex.xiangzhu.model.filter.PriceFilterStore;
import com.selnebex.xiangzhu.model.filter.RoomUnit;
import com.selnebex.xiangzhu.model.filter.TimeCostFilter;
import com.selnebex.xiangzhu.model.filter.TimeSelection;
import com.selnebex.xiangzhu.model.filter.TripMode;
import com.selnebex.xiangzhu.model.filter.TripModeFilter;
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

public class TransportationEntranceStore implements ResultHolder {
	
	/**
	 * Only takeBuffer uses it.
	 */
	private StringBuilder buffer = new StringBuilder();
	/**
	 * Filter instances owned by this store and not shared with PriceEntranceStore; stations holds
	 * the single TripMode choice and lines holds the single TimeSelection choice.
	 */
	private UnitFilter tickets = new UnitFilter();
	private PriceFilterStore scenics = new PriceFilterStore();
	private AcreageFilter roomTypes = new AcreageFilter();
	private TripModeFilter stations = new TripModeFilter();
	private TimeCostFilter lines = new TimeCostFilter();
	
	/**
	 * Eager singleton; the private constructor below keeps it the only instance.
	 */
	private static TransportationEntranceStore instance = new TransportationEntranceStore();
	private static final String TAG = TransportationEntranceStore.class.getSimpleName();
	
	
	private static final String ROOT_TAG = "TransportationEntrance";
	private static final String FILE_NAME = ROOT_TAG + ".xml";
	/**
	 * Null until onAttach parses the file or onDetach builds a new tree; reused after that.
	 */
	private Document document;
	
	private TransportationEntranceStore() {
	}
	
	public static TransportationEntranceStore getInstance() {
		return instance;
	}
	
	/**
	 * A missing file is logged as info and other failures as errors. Either way document keeps its
	 * earlier value, null on the first call, and all five filters are still asked to load from it.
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
		// The load order lines, stations, tickets, scenics, roomTypes matches the save order in
		// onDetach.
		lines.loadSelection(document);
		stations.loadSelection(document);
		tickets.loadSelection(document);
		scenics.loadFromXml(document);
		roomTypes.loadSelection(document);
	}
	
	/**
	 * Builds a fresh Document with a TransportationEntrance root only when none was read;
	 * otherwise the parsed tree is updated in place before it is written.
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
		
		lines.saveSelection(document);
		stations.saveSelection(document);
		tickets.saveSelection(document);
		scenics.saveToXml(document);
		roomTypes.saveSelection(document);
	
		// Serialized as indented UTF-8 and written with MODE_PRIVATE, which replaces the previous
		// file contents.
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
	 * Resets the buffer before reading it, so the returned string is always empty.
	 */
	public String takeBuffer() {
		buffer.setLength(0);
		return buffer.toString();
	}

	/**
	 * Each list getter calls a static method on its filter class, while each set getter or setter
	 * works on this store's own filter field.
	 */
	@Override
	public ArrayList<AcreageOption> getProjectList() {
		return AcreageFilter.getAcreages();
	}

	@Override
	public HashSet<AcreageOption> getProjectSet() {
		return roomTypes.getSelected();
	}

	@Override
	public void setProjects(Set<AcreageOption> set) {
		roomTypes.setSelected(set);		
	}

	@Override
	public ArrayList<RoomUnit> getModeList() {
		return UnitFilter.getRoomUnits();
	}

	@Override
	public HashSet<RoomUnit> getModeSet() {
		return tickets.getSelected();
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
	public HashSet<ModelFilter> getStationSet() {
		return scenics.getSelected();
	}

	@Override
	public void setStations(Set<ModelFilter> set) {
		scenics.setSelected(set);
	}

	/**
	 * The TripMode choices come from a static list; the chosen value lives in this store's
	 * stations field.
	 */
	@Override
	public ArrayList<TripMode> getSelectionList() {
		return TripModeFilter.getTripModes();
	}

	@Override
	public TripMode getSelection() {
		return stations.getSelected();
	}

	@Override
	public void setSelection(TripMode selection) {
		stations.setSelected(selection);
		
	}

	/**
	 * getHouse and setHouse read and write the single TimeSelection held in lines; getHouseList
	 * returns the static choices.
	 */
	@Override
	public TimeSelection getHouse() {
		return lines.getSelected();
	}

	@Override
	public void setHouse(TimeSelection house) {
		lines.setSelected(house);
		
	}

	@Override
	public ArrayList<TimeSelection> getHouseList() {
		return TimeCostFilter.getTimeSelections();
	}
}
