/*
 * Holds one shared set of selections for eight filter groups and persists them as XML in the
 * app-private file ConditionEntrance.xml. onAttach parses that file into a DOM Document and lets
 * each filter read its selections from it. onDetach lets each filter write back into the same
 * Document and then serializes it over the file. Between those two calls, the CompositeHolder
 * methods give callers each group's full option list, taken from a static method on the filter
 * class, and read or replace its current selection, held in the filter object stored here.
 */
package com.selnebex.xiangzhu.model.store;

import android.content.Context;
import android.util.Log;

import com.selnebex.xiangzhu.model.filter.AcreageFilter;
import com.selnebex.xiangzhu.model.filter.AcreageOption;
import com.selnebex.xiangzhu.model.filter.AreaFilterManager;
import com.selnebex.xiangzhu.model.filter.FilterGroup;
import com.selnebex.xiangzhu.model.filter.SubwayLine;
import com.selnebex.xiangzhu.model.filter.SubwayFilter;
import com.selnebex.xiangzhu.model.filter.RoomUnit;
import com.selnebex.xiangzhu.model.filter.UnitFilter;
import com.selnebex.xiangzhu.model.filter.BrandItem;
import com.selnebex.xiangzhu.model.filter.BrandFilter;
import com.selnebex.xiangzhu.model.filter.DeliverStandardItem;
import com.selnebex.xiangzhu.model.filter.DeliverStandardFilter;
import com.selnebex.xiangzhu.model.filter.DeliverTimeItem;
import com.selnebex.xiangzhu.model.filter.DeliverTimeFilterStore;
import com.selnebex.xiangzhu.model.filter.DeliverTimeOption;
import com.selnebex.xiangzhu.model.filter.GenericFilterOption;
import com.selnebex.xiangzhu.model.filter.ModelFilter;
import com.selnebex.xiangzhu.model.filter.PriceFilterStore;

import com.selnebex.xiangzhu.model.contract.CompositeHolder;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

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

public class ConditionConfigStore implements CompositeHolder {
    /**
     * This instance is created eagerly when the class loads, and the private constructor prevents
     * any other. Every caller therefore shares the same filters and Document.
     */
    private static ConditionConfigStore instance = new ConditionConfigStore();
    private static final String TAG = ConditionConfigStore.class.getSimpleName();
    private static final String CONDITION_ROOT = "ConditionEntrance";
    private static final String CONDITION_FILE = CONDITION_ROOT + ".xml";
    private StringBuilder buffer = new StringBuilder();
    /**
     * This stays null until a file parses or onDetach builds an empty tree. Once set, it is reused
     * by later saves and loads.
     */
    private Document document;
    /**
     * Each filter object owns one group's selection state. The pairings go by type rather than by
     * field name, as the method comments below show.
     */
    private AreaFilterManager conditionList = new AreaFilterManager();
    private UnitFilter projectList = new UnitFilter();
    private PriceFilterStore schoolList = new PriceFilterStore();
    private SubwayFilter subjectList = new SubwayFilter();
    private AcreageFilter entranceList = new AcreageFilter();
    private BrandFilter levelList = new BrandFilter();
    private DeliverTimeFilterStore projectTypeList = new DeliverTimeFilterStore();
    private DeliverStandardFilter schoolTypeList = new DeliverStandardFilter();

    private ConditionConfigStore() { }

    public static ConditionConfigStore getInstance() {
        return ConditionConfigStore.instance;
    }

    @Override
    public void onAttach(Context context) {
        // try-with-resources closes the stream even if parsing throws. document is assigned only
        // after a complete parse, so a failed parse keeps whatever value it held before.
        try (InputStream in = context.openFileInput(CONDITION_FILE)) {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(in);
        }
        catch (FileNotFoundException e) {
            // A missing file is the expected first-run case and is only logged at info level.
            Log.i(TAG, "config file doesn't exists, use default value to init the filters");
        }
        catch (Exception e) {
            // Any other failure, such as unreadable XML, is logged and does not stop the loading
            // below.
            Log.e(TAG, e.getMessage());
        }
        // Every filter is asked to load even when nothing was parsed. In that case each one
        // receives null on the first attach, or the Document from an earlier attach or detach.
        conditionList.loadSelections(document);
        projectList.loadSelection(document);
        schoolList.loadFromXml(document);
        subjectList.loadSelection(document);
        entranceList.loadSelection(document);
        levelList.loadSelections(document);
        projectTypeList.loadFromXml(document);
        schoolTypeList.loadSelections(document);
    }

    @Override
    public void onDetach(Context context) {
        // With no parsed tree, this builds a fresh Document whose only node is the
        // ConditionEntrance root element, giving the filters a tree to write into.
        if (document == null) {
            try {
                document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
                Element root = document.createElement(CONDITION_ROOT);
                document.appendChild(root);
            }
            catch (ParserConfigurationException e) {
                Log.e(TAG, e.getMessage());
            }
        }
        // The filters write in the same order they were loaded, all into the one shared Document.
        // When a file was loaded, that Document is the parsed tree.
        conditionList.saveSelections(document);
        projectList.saveSelection(document);
        schoolList.saveToXml(document);
        subjectList.saveSelection(document);
        entranceList.saveSelection(document);
        levelList.saveSelections(document);
        projectTypeList.saveToXml(document);
        schoolTypeList.saveSelections(document);
        // The tree is written as indented UTF-8. MODE_PRIVATE without append replaces the whole
        // file, and closing the PrintWriter at the end of its try block flushes the output.
        TransformerFactory transFactory = TransformerFactory.newInstance();
        try {
            Transformer transformer = transFactory.newTransformer();
            DOMSource domSource = new DOMSource(document);
            transformer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            try (PrintWriter pw = new PrintWriter(context.openFileOutput(CONDITION_FILE, Context.MODE_PRIVATE))) {
                StreamResult result = new StreamResult(pw);
                transformer.transform(domSource, result);
            }
        }
        catch (TransformerConfigurationException e) {
            // Each failure is only logged, so the caller of onDetach gets no exception when the
            // save does not complete.
            Log.e(TAG, e.getMessage());
        }
        catch (IllegalArgumentException e) {
            Log.e(TAG, e.getMessage());
        }
        catch (FileNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }
        catch (TransformerException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    public String readBuffer() {
        buffer.setLength(0);
        return buffer.toString();
    }

    @Override
    public void clearConditions() {
        // Only the area selections are reset; the other seven filters keep their selections.
        conditionList.clearSelections();
    }

    @Override
    public ArrayList<FilterGroup> getConditionList() {
        // The area list comes from a static method, so it does not depend on this store, while the
        // chosen area is held in conditionList.
        return AreaFilterManager.getAreas();
    }

    @Override
    public FilterGroup getCurrentCondition() {
        return conditionList.getSelectedArea();
    }

    @Override
    public void addCondition(FilterGroup selectedOption) {
        conditionList.setSelectedArea(selectedOption);
    }

    @Override
    public int getConditionMode(FilterGroup ofArea) {
        // The mode is an int that conditionList keeps for each area. The meaning of each value
        // belongs to AreaFilterManager.
        return conditionList.getEnabledFilter(ofArea);
    }

    @Override
    public void setConditionMode(FilterGroup ofArea, int mode) {
        conditionList.setEnabledFilter(ofArea, mode);
    }

    @Override
    public HashSet<GenericFilterOption> getConditionTags(FilterGroup ofArea) {
        // Tags are the given area's plates, and the options below are its loop lines. Each getter
        // and setter is keyed by the area passed in.
        return conditionList.getPlates(ofArea);
    }

    @Override
    public HashSet<DeliverTimeOption> getConditionOptions(FilterGroup ofArea) {
        return conditionList.getLoopLines(ofArea);
    }

    @Override
    public void setConditionOptions(FilterGroup ofArea, Set<DeliverTimeOption> loopLines) {
        conditionList.setLoopLines(ofArea, loopLines);
    }

    @Override
    public void setConditionTags(FilterGroup ofArea, Set<GenericFilterOption> plates) {
        conditionList.setPlates(ofArea, plates);
    }

    @Override
    public ArrayList<AcreageOption> getProjectList() {
        // The project methods use the AcreageFilter in entranceList.
        return AcreageFilter.getAcreages();
    }

    @Override
    public HashSet<AcreageOption> getProjectSet() {
        return entranceList.getSelected();
    }

    @Override
    public void setProjects(Set<AcreageOption> selected) {
        entranceList.setSelected(selected);
    }

    @Override
    public ArrayList<RoomUnit> getModeList() {
        // The mode methods use the UnitFilter in projectList.
        return UnitFilter.getRoomUnits();
    }

    @Override
    public HashSet<RoomUnit> getModeSet() {
        return projectList.getSelected();
    }

    @Override
    public void setModes(Set<RoomUnit> selected) {
        projectList.setSelected(selected);
    }

    @Override
    public ArrayList<ModelFilter> getStationList() {
        // The station methods use the PriceFilterStore in schoolList.
        return PriceFilterStore.getOptions();
    }

    @Override
    public HashSet<ModelFilter> getStationSet() {
        return schoolList.getSelected();
    }

    @Override
    public void setStations(Set<ModelFilter> selected) {
        schoolList.setSelected(selected);
    }

    @Override
    public ArrayList<SubwayLine> getBrandList() {
        // The brand methods use the SubwayFilter in subjectList.
        return SubwayFilter.getLines();
    }

    @Override
    public HashSet<SubwayLine> getBrandSet() {
        return subjectList.getSelected();
    }

    @Override
    public void setBrands(Set<SubwayLine> selected) {
        subjectList.setSelected(selected);
    }

    @Override
    public ArrayList<BrandItem> getFeatureList() {
        // The feature methods use the BrandFilter in levelList.
        return BrandFilter.getBrands();
    }

    @Override
    public HashSet<BrandItem> getFeatureSet() {
        return levelList.getSelectedBrands();
    }

    @Override
    public void setFeatures(Set<BrandItem> selected) {
        levelList.setSelectedBrands(selected);
    }

    @Override
    public ArrayList<DeliverTimeItem> getMarkerList() {
        // The marker methods use the DeliverTimeFilterStore in projectTypeList.
        return DeliverTimeFilterStore.getOptions();
    }

    @Override
    public HashSet<DeliverTimeItem> getMarkerSet() {
        return projectTypeList.getSelected();
    }

    @Override
    public void setMarkers(Set<DeliverTimeItem> selected) {
        projectTypeList.setSelected(selected);
    }

    @Override
    public ArrayList<DeliverStandardItem> getLayerList() {
        // The layer methods use the DeliverStandardFilter in schoolTypeList.
        return DeliverStandardFilter.getStandards();
    }

    @Override
    public HashSet<DeliverStandardItem> getLayerSet() {
        return schoolTypeList.getSelectedStandards();
    }

    @Override
    public void setLayers(Set<DeliverStandardItem> selected) {
        schoolTypeList.setSelectedStandards(selected);
    }
}
