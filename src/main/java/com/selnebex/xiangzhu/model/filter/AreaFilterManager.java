/*
 * Loads the area catalogue from the database into shared static lists, and keeps per instance each
 * area's selected plates, loop lines and enabled state plus one selected area, read from and
 * written to an XML Document. loadAll must run first: loadAreas fetches each area by a
 * resource-string name and attaches its plates (and, for the first four added, its loop lines),
 * then buildAreaTags gives every area id an element name. loadSelections builds one AreaSelection
 * per loaded area and fills it from the document, and saveSelections writes the same structure
 * back with plates and loop lines stored as '#'-joined names.
 */
package com.selnebex.xiangzhu.model.filter;

import android.database.Cursor;
import android.util.Log;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.application.MyApplication;
import com.selnebex.xiangzhu.model.db.sql.DbManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AreaFilterManager {

	/**
	 * Element names of the saved layout: AreaFilter holds SelectedAreaName and AreaSelections, and
	 * AreaSelections holds one child per area whose children are EnabledFilter, Plates and
	 * LoopLines.
	 */
	private static final String areaFilterTag = "AreaFilter";
	private static final String selectedAreaNameTag = "SelectedAreaName";
	private static final String areaSelectionsTag = "AreaSelections";
	private static final String platesTag = "Plates";
	private static final String loopLinesTag = "LoopLines";
	private static final String enabledFilterTag = "EnabledFilter";
	/**
	 * Joins names inside Plates and LoopLines; loadSelections splits on it and skips empty pieces,
	 * so saved empty text yields no selections.
	 */
	private static final String separator = "#";

	private static ArrayList<FilterGroup> areaList = new ArrayList<FilterGroup>();
	/**
	 * Maps each area id to its XML element name, e.g. id 5 gives "Area5"; buildAreaTags fills it
	 * from areaList, so areas must be loaded before it is built.
	 */
	private static HashMap<Long, String> areaTagMap = new HashMap<Long, String>();

	private static final String logTag = AreaFilterManager.class
			.getSimpleName();

	/**
	 * One AreaSelection per area id, created by resetSelections; the getters and setters below
	 * return defaults or do nothing for an id with no entry here.
	 */
	private HashMap<Long, AreaSelection> selectionsByArea = new HashMap<Long, AreaSelection>();
	private FilterGroup selectedArea;

	public static void loadAll() {
		loadAreas();
		buildAreaTags();
	}

	private static void buildAreaTags() {
		for (FilterGroup area : areaList) {
			areaTagMap.put(area.id, "Area" + area.id);
		}
	}

	public static ArrayList<FilterGroup> getAreas() {
		return areaList;
	}

	/**
	 * Empties plates and loop lines of every area that has a selection, but keeps the enabled
	 * states and the AreaSelection objects themselves.
	 */
	public void clearSelections() {
		for (FilterGroup area : areaList) {
			AreaSelection areaSelection = selectionsByArea.get(area.id);
			if (areaSelection != null) {
				areaSelection.clearLoopLines();
				areaSelection.clearPlates();
			}
		}
		selectedArea = null;
	}

	/**
	 * Returns the selection's own set, so changing it changes the selection; an area with no
	 * selection gets a new empty set that is not stored anywhere.
	 */
	public HashSet<GenericFilterOption> getPlates(FilterGroup area) {
		HashSet<GenericFilterOption> plates = null;
		AreaSelection areaSelection = selectionsByArea.get(area.id);
		if (areaSelection != null) {
			plates = areaSelection.getPlates();
		}
		return (plates == null) ? new HashSet<GenericFilterOption>() : plates;
	}

	public HashSet<DeliverTimeOption> getLoopLines(FilterGroup area) {
		HashSet<DeliverTimeOption> loopLines = null;
		AreaSelection areaSelection = selectionsByArea.get(area.id);
		if (areaSelection != null) {
			loopLines = areaSelection.getLoopLines();
		}
		return (loopLines == null) ? new HashSet<DeliverTimeOption>() : loopLines;
	}

	/**
	 * Copies the given set into the area's existing selection; if loadSelections has not yet
	 * created a selection for this area, the call has no effect.
	 */
	public void setLoopLines(FilterGroup area,
			Set<DeliverTimeOption> loopLinesList) {
		AreaSelection areaSelection = selectionsByArea.get(area.id);
		if (areaSelection != null) {
			areaSelection.setLoopLines(loopLinesList);
		}
	}

	public void setPlates(FilterGroup area, Set<GenericFilterOption> plateList) {
		AreaSelection areaSelection = selectionsByArea.get(area.id);
		if (areaSelection != null) {
			areaSelection.setPlates(plateList);
		}
	}

	/**
	 * Returns the stored state (STATE_OFF 0 or STATE_ON 1 unless another int was set), or -1 when
	 * the area has no selection.
	 */
	public int getEnabledFilter(FilterGroup area) {
		AreaSelection areaSelection = selectionsByArea.get(area.id);
		return (areaSelection != null) ? areaSelection.getEnabledState() : -1;
	}

	public void setEnabledFilter(FilterGroup area, int value) {
		AreaSelection areaSelection = selectionsByArea.get(area.id);
		if (areaSelection != null) {
			areaSelection.setEnabledState(value);
		}
	}

	/**
	 * Stored as given; saveSelections persists only its id, and loadSelections restores it only if
	 * that id is still in areaList.
	 */
	public void setSelectedArea(FilterGroup area) {
		this.selectedArea = area;
	}

	public FilterGroup getSelectedArea() {
		return this.selectedArea;
	}

	/**
	 * Each row is copied into the same FilterGroup, so with several LIKE matches the last one in
	 * weight order wins; with no rows the group keeps the values it was constructed with.
	 */
	private static FilterGroup queryArea(String areaName) {
		FilterGroup area = new FilterGroup();
		DbManager dbLoad = DbManager.getInstance();
		String orderSql = " select id,area_name,lon,lat from t_info_area"
						+ " where area_name like '"+areaName+"'  ORDER BY weight";
		Cursor cursor = dbLoad.query(orderSql);
		while (cursor.moveToNext()) {
			long id = cursor.getLong(cursor.getColumnIndex("id"));
			String name = cursor.getString(cursor.getColumnIndex("area_name"));
			double lon = cursor.getDouble(cursor.getColumnIndex("lon"));
			double lat = cursor.getDouble(cursor.getColumnIndex("lat"));
			area.id = id;
			area.name = name;
			area.longitude = lon;
			area.latitude = lat;
			Log.d(logTag, "id="+id+"name="+name);
		}
		cursor.close();
		return area;
	}

	/**
	 * Returns the area's plates with coordinates in ascending weight order; an area with no rows
	 * gives an empty list.
	 */
	private static List<GenericFilterOption> queryPlates(Long areaId) {
		List<GenericFilterOption> plates = new ArrayList<GenericFilterOption>();
		DbManager dbLoad = DbManager.getInstance();
		String orderSql = "select id," +
								"plate_name," +
								"lon," +
								"lat " +
								"from t_info_plate where area_id = " + areaId +" ORDER BY weight";
		Cursor cursor = dbLoad.query(orderSql);
		while (cursor.moveToNext()) {
			GenericFilterOption plateitem = new GenericFilterOption();
			long id = cursor.getLong(cursor.getColumnIndex("id"));
			String name = cursor.getString(cursor.getColumnIndex("plate_name"));
			double lon = cursor.getDouble(cursor.getColumnIndex("lon"));
			double lat = cursor.getDouble(cursor.getColumnIndex("lat"));
			plateitem.id = id;
			plateitem.name = name;
			plateitem.longitude = lon;
			plateitem.latitude = lat;
			plates.add(plateitem);
			Log.d(logTag, "id="+id+"name="+name);
		}
		cursor.close();
		return plates;
	}

	/**
	 * Joins the area-to-loop-line link rows with the loop-line table and returns id and name for
	 * every link of the area, ordered by the loop line's weight; no coordinates are read.
	 */
	private static List<DeliverTimeOption> queryLoopLines(Long areaId) {
		List<DeliverTimeOption> loopLines = new ArrayList<DeliverTimeOption>();
		DbManager dbLoad = DbManager.getInstance();
		String orderSql = " select b.id,b.loopline_name as loopline_name"
				+ " from t_area_loopline a "
				+ " LEFT JOIN t_info_loopline b on a.loopline_id = b.id"
				+ " where a.area_id = " + areaId
				+ " ORDER BY b.weight";
		Cursor cursor = dbLoad.query(orderSql);
		while (cursor.moveToNext()) {
			DeliverTimeOption loopitem = new DeliverTimeOption();
			long id = cursor.getLong(cursor.getColumnIndex("id"));
			String name = cursor.getString(cursor.getColumnIndex("loopline_name"));
			loopitem.id = id;
			loopitem.name = name;
			loopLines.add(loopitem);
			Log.d(logTag, "id="+id+"name="+name);
		}
		cursor.close();
		return loopLines;
	}

	/**
	 * Clears and refills the list in a fixed order; each add method runs its queries synchronously
	 * on the calling thread.
	 */
	private static void loadAreas() {
		areaList.clear();
		addEastArea(areaList);
		addWestArea(areaList);
		addSouthArea(areaList);
		addNorthArea(areaList);
		addCenterArea(areaList);
		addLongquanArea(areaList);
		addPixianArea(areaList);
		addShuangliuArea(areaList);
		addWenjiangArea(areaList);
		addXinduArea(areaList);
		addDujiangyanArea(areaList);
	}

	private static void addEastArea(ArrayList<FilterGroup> areas) {
		FilterGroup eastArea = queryArea(MyApplication.getInstance().getString(R.string.filter_areafilter_east));
		List<GenericFilterOption> plateitems = queryPlates(eastArea.id);
		eastArea.options.addAll(plateitems);
		List<DeliverTimeOption> looplines = queryLoopLines(eastArea.id);
		eastArea.tags.addAll(looplines);
		areas.add(eastArea);
	}

	private static void addSouthArea(ArrayList<FilterGroup> areas) {
		FilterGroup southArea = queryArea(MyApplication.getInstance().getString(R.string.filter_areafilter_south));
		List<GenericFilterOption> plateitems = queryPlates(southArea.id);
		southArea.options.addAll(plateitems);
		List<DeliverTimeOption> looplines = queryLoopLines(southArea.id);
		southArea.tags.addAll(looplines);
		areas.add(southArea);
	}

	private static void addWestArea(ArrayList<FilterGroup> areas) {
		FilterGroup westArea = queryArea(MyApplication.getInstance().getString(R.string.filter_areafilter_west));
		List<GenericFilterOption> plateitems = queryPlates(westArea.id);
		westArea.options.addAll(plateitems);
		List<DeliverTimeOption> looplines = queryLoopLines(westArea.id);
		westArea.tags.addAll(looplines);
		areas.add(westArea);
	}

	private static void addNorthArea(ArrayList<FilterGroup> areas) {
		FilterGroup northArea = queryArea(MyApplication.getInstance().getString(R.string.filter_areafilter_north));
		List<GenericFilterOption> plateitems = queryPlates(northArea.id);
		northArea.options.addAll(plateitems);
		List<DeliverTimeOption> looplines = queryLoopLines(northArea.id);
		northArea.tags.addAll(looplines);
		areas.add(northArea);
	}

	/**
	 * Unlike the four areas added before it, this one and those after it load plates only, so
	 * findLoopLine matches nothing new for them.
	 */
	private static void addCenterArea(ArrayList<FilterGroup> areas) {
		FilterGroup centerArea = queryArea(MyApplication.getInstance().getString(R.string.filter_areafilter_center));
		List<GenericFilterOption> plateitems = queryPlates(centerArea.id);
		centerArea.options.addAll(plateitems);
		areas.add(centerArea);
	}

	private static void addLongquanArea(ArrayList<FilterGroup> areas) {
		FilterGroup longquanArea = queryArea(MyApplication.getInstance().getString(R.string.filter_areafilter_longquan));
		List<GenericFilterOption> plateitems = queryPlates(longquanArea.id);
		longquanArea.options.addAll(plateitems);
		areas.add(longquanArea);
	}

	private static void addPixianArea(ArrayList<FilterGroup> areas) {
		FilterGroup pixianArea = queryArea(MyApplication.getInstance().getString(R.string.filter_areafilter_pixian));
		List<GenericFilterOption> plateitems = queryPlates(pixianArea.id);
		pixianArea.options.addAll(plateitems);
		areas.add(pixianArea);
	}

	private static void addShuangliuArea(ArrayList<FilterGroup> areas) {
		FilterGroup shuangliuArea = queryArea(MyApplication.getInstance().getString(R.string.filter_areafilter_shuangliu));
		List<GenericFilterOption> plateitems = queryPlates(shuangliuArea.id);
		shuangliuArea.options.addAll(plateitems);
		areas.add(shuangliuArea);
	}

	private static void addWenjiangArea(ArrayList<FilterGroup> areas) {
		FilterGroup wenjiangArea = queryArea(MyApplication.getInstance().getString(R.string.filter_areafilter_wenjiang));
		List<GenericFilterOption> plateitems = queryPlates(wenjiangArea.id);
		wenjiangArea.options.addAll(plateitems);
		areas.add(wenjiangArea);
	}

	private static void addXinduArea(ArrayList<FilterGroup> areas) {
		FilterGroup xinduArea = queryArea(MyApplication.getInstance().getString(R.string.filter_areafilter_xindu));
		List<GenericFilterOption> plateitems = queryPlates(xinduArea.id);
		xinduArea.options.addAll(plateitems);
		areas.add(xinduArea);
	}

	private static void addDujiangyanArea(ArrayList<FilterGroup> areas) {
		FilterGroup dujiangyanArea = queryArea(MyApplication.getInstance().getString(R.string.filter_areafilter_dujiangyan));
		List<GenericFilterOption> plateitems = queryPlates(dujiangyanArea.id);
		dujiangyanArea.options.addAll(plateitems);
		areas.add(dujiangyanArea);
	}

	/**
	 * Drops all previous selections and gives every loaded area a fresh AreaSelection (off, empty
	 * sets); with an empty areaList no selection exists and the setters do nothing.
	 */
	private void resetSelections() {
		selectionsByArea.clear();
		for (FilterGroup area : areaList) {
			selectionsByArea.put(area.id, new AreaSelection());
		}
	}

	/**
	 * Linear search by id; an unknown id returns null, which loadSelections turns into no selected
	 * area.
	 */
	public FilterGroup findArea(Long areaId) {
		for (FilterGroup area : areaList) {
			if (area.id.equals(areaId)) {
				return area;
			}
		}
		return null;
	}

	public GenericFilterOption findPlate(FilterGroup area, String plateName) {
		for (GenericFilterOption plate : area.options) {
			if (plate.name.equals(plateName)) {
				return plate;
			}
		}
		return null;
	}

	public DeliverTimeOption findLoopLine(FilterGroup area, String loopName) {
		for (DeliverTimeOption loop : area.tags) {
			if (loop.name.equals(loopName)) {
				return loop;
			}
		}
		return null;
	}

	/**
	 * Selections are always reset first, so a null document leaves every area off with empty sets,
	 * while selectedArea keeps its previous value.
	 */
	public void loadSelections(Document doc) {
		resetSelections();

		if (doc != null) {
			Element filtersElement = XmlHelper.getOrCreateElement(doc,
					doc.getDocumentElement(), areaFilterTag);
			// read selected area
			Element selectedAreaElement = XmlHelper.getOrCreateElement(doc,
					filtersElement, selectedAreaNameTag);
			// The element holds an area id, not a name; empty text means none, and non-numeric
			// text makes Long.parseLong throw NumberFormatException.
			String areaId = selectedAreaElement.getTextContent();
			if (!areaId.isEmpty()) {
				selectedArea = findArea(Long.parseLong(areaId));
			} else {
				selectedArea = null;
			}
			// read area selections
			Element areaSelectionsElement = XmlHelper.getOrCreateElement(doc,
					filtersElement, areaSelectionsTag);
			// Iterates only the areas created by resetSelections, so an XML child for an id no
			// longer loaded is never read.
			for (Map.Entry<Long, AreaSelection> entry : selectionsByArea
					.entrySet()) {
				Element areaSelectionElement = XmlHelper.getOrCreateElement(
						doc, areaSelectionsElement, areaTagMap.get(entry.getKey()));
				Element enabledFilterElement = XmlHelper.getOrCreateElement(
						doc, areaSelectionElement, enabledFilterTag);
				String en = enabledFilterElement.getTextContent();
				// A missing or empty state is written back as "0" and the selection keeps its
				// default STATE_OFF; other text is parsed with Integer.parseInt.
				if (en == null || en.isEmpty()) {
					enabledFilterElement.setTextContent("0");
				} else {
					entry.getValue().setEnabledState(
							Integer.parseInt(enabledFilterElement
									.getTextContent()));
				}

				// read plates
				Element platesElement = XmlHelper.getOrCreateElement(doc,
						areaSelectionElement, platesTag);
				String plateText = platesElement.getTextContent();
				// Example: "A#B" gives ["A","B"], each looked up among this area's plates by exact
				// name, and names no longer present are dropped; empty text splits to [""], which
				// the isEmpty check skips.
				String[] plateNames = plateText.split(AreaFilterManager.separator);
				HashSet<GenericFilterOption> plates = new HashSet<GenericFilterOption>();
				for (String plateName : plateNames) {
					if (!plateName.isEmpty()) {
						FilterGroup area = findArea(entry.getKey());
						GenericFilterOption plate = findPlate(area, plateName);
						if (plate != null) {
							plates.add(plate);
						}
					}
				}
				entry.getValue().setPlates(plates);

				// read loop lines
				Element loopLinesElement = XmlHelper.getOrCreateElement(doc,
						areaSelectionElement, loopLinesTag);
				String loopLineText = loopLinesElement.getTextContent();
				String[] loopLineNames = loopLineText
						.split(AreaFilterManager.separator);
				HashSet<DeliverTimeOption> loopLines = new HashSet<DeliverTimeOption>();
				for (String loopLineName : loopLineNames) {
					if (!loopLineName.isEmpty()) {
						FilterGroup area = findArea(entry.getKey());
						DeliverTimeOption loopLine = findLoopLine(area, loopLineName);
						if (loopLine != null) {
							loopLines.add(loopLine);
						}
					}
				}
				entry.getValue().setLoopLines(loopLines);
			}
		}
	}

	/**
	 * Mirror of loadSelections, but it calls getDocumentElement directly, so it needs a non-null
	 * document; areas are visited in HashMap order.
	 */
	public void saveSelections(Document doc) {

		Element filtersElement = XmlHelper.getOrCreateElement(doc,
				doc.getDocumentElement(), areaFilterTag);
		// save selected area
		Element selectedAreaElement = XmlHelper.getOrCreateElement(doc,
				filtersElement, selectedAreaNameTag);
		if (selectedArea != null) {
			selectedAreaElement.setTextContent(selectedArea.id.toString());
		} else {
			selectedAreaElement.setTextContent("");
		}
		// save area selections
		Element areaSelectionsElement = XmlHelper.getOrCreateElement(doc,
				filtersElement, areaSelectionsTag);
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<Long, AreaSelection> entry : selectionsByArea
				.entrySet()) {
			Element areaSelectionElement = XmlHelper.getOrCreateElement(doc,
					areaSelectionsElement, areaTagMap.get(entry.getKey()));
			Element enabledFilterElement = XmlHelper.getOrCreateElement(doc,
					areaSelectionElement, enabledFilterTag);
			enabledFilterElement.setTextContent(String.valueOf(entry.getValue()
					.getEnabledState()));
			// save plates
			Element platesElement = XmlHelper.getOrCreateElement(doc,
					areaSelectionElement, platesTag);
			sb.setLength(0);
			// Names come from a HashSet, so their order in the text is not fixed; each name gets a
			// trailing '#' and the last one is cut, e.g. "A","B" gives "A#B#" then "A#B", and no
			// plates give "".
			for (GenericFilterOption plate : entry.getValue().getPlates()) {
				sb.append(plate.name);
				sb.append(AreaFilterManager.separator);
			}
			int index = sb.length();
			if (index > 0) {
				sb.deleteCharAt(index - 1);
			}
			platesElement.setTextContent(sb.toString());
			// save loop lines
			Element loopLinesElement = XmlHelper.getOrCreateElement(doc,
					areaSelectionElement, loopLinesTag);
			sb.setLength(0);
			for (DeliverTimeOption loopLine : entry.getValue().getLoopLines()) {
				sb.append(loopLine.name);
				sb.append(AreaFilterManager.separator);
			}
			index = sb.length();
			if (index > 0) {
				sb.deleteCharAt(index - 1);
			}
			loopLinesElement.setTextContent(sb.toString());
		}
	}
}
