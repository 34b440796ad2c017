/*
 * Holds one shared set of selections for four filter groups and persists them as XML in the
 * app-private file EducationEntranceProject.xml. onAttach parses the file and has each filter read
 * from the resulting DOM Document. onDetach has the same filters write into that Document,
 * creating it if needed, and then rewrites the file. The PlateHolder methods return each group's
 * full option list from a static method on its filter class, and read or replace the selection
 * held in this store's filter objects.
 */
package com.selnebex.xiangzhu.model.store;

import android.content.Context;
import android.util.Log;

import com.selnebex.xiangzhu.model.filter.AcreageFilter;
import com.selnebex.xiangzhu.model.filter.AcreageOption;
import com.selnebex.xiangzhu.model.filter.RoomUnit;
import com.selnebex.xiangzhu.model.filter.UnitFilter;
import com.selnebex.xiangzhu.model.filter.DeliverTimeItem;
import com.selnebex.xiangzhu.model.filter.DeliverTimeFilterStore;
import com.selnebex.xiangzhu.model.filter.ModelFilter;
import com.selnebex.xiangzhu.model.filter.PriceFilterStore;

import com.selnebex.xiangzhu.model.contract.PlateHolder;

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

public class EducationProjectConfigStore implements PlateHolder{
    /**
     * This instance is created eagerly when the class loads, and the private constructor keeps it
     * the only one, so every screen shares the same selections.
     */
    private static EducationProjectConfigStore instance = new EducationProjectConfigStore();
    private static final String TAG = EducationProjectConfigStore.class.getSimpleName();
    private static final String ROOT_TAG = "EducationEntranceProject";
    private static final String CONFIG_FILE = ROOT_TAG + ".xml";
    private StringBuilder buffer = new StringBuilder();
    /**
     * This is null until a parse succeeds or onDetach creates an empty tree. After that it is
     * kept, so later saves write into the same tree.
     */
    private Document document;
    private UnitFilter projectList = new UnitFilter();
    private PriceFilterStore schoolList = new PriceFilterStore();
    private AcreageFilter entranceList = new AcreageFilter();
    private DeliverTimeFilterStore projectTypeList = new DeliverTimeFilterStore();

    private EducationProjectConfigStore() { }

    public static EducationProjectConfigStore getInstance() {
        return EducationProjectConfigStore.instance;
    }

    @Override
    public void onAttach(Context context) {
        // The stream closes even when parsing fails. Because the assignment happens only after a
        // full parse, a failure leaves the earlier Document in place.
        try (InputStream in = context.openFileInput(CONFIG_FILE)) {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(in);
        }
        catch (FileNotFoundException e) {
            // A missing file is expected before the first save and is logged at info level. Other
            // exceptions are logged as errors, and loading still continues below.
            Log.i(TAG, "config file doesn't exists, use default value to init the filters");
        }
        catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        // All four filters load even if nothing was parsed, in which case they receive null or the
        // Document from an earlier cycle.
        projectList.loadSelection(document);
        schoolList.loadFromXml(document);
        entranceList.loadSelection(document);
        projectTypeList.loadFromXml(document);
    }

    @Override
    public void onDetach(Context context) {
        // Without a parsed tree, this creates a Document holding only the EducationEntranceProject
        // root, so every filter has a tree to write into.
        if (document == null) {
            try {
                document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
                Element root = document.createElement(ROOT_TAG);
                document.appendChild(root);
            }
            catch (ParserConfigurationException e) {
                Log.e(TAG, e.getMessage());
            }
        }
        // The write order matches the load order, and every filter writes into the one shared
        // Document.
        projectList.saveSelection(document);
        schoolList.saveToXml(document);
        entranceList.saveSelection(document);
        projectTypeList.saveToXml(document);
        // The tree is serialized as indented UTF-8 over the private file, which MODE_PRIVATE
        // truncates first. Closing the PrintWriter flushes what was written.
        TransformerFactory transFactory = TransformerFactory.newInstance();
        try {
            Transformer transformer = transFactory.newTransformer();
            DOMSource domSource = new DOMSource(document);
            transformer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            try (PrintWriter pw = new PrintWriter(context.openFileOutput(CONFIG_FILE, Context.MODE_PRIVATE))) {
                StreamResult result = new StreamResult(pw);
                transformer.transform(domSource, result);
            }
        }
        catch (TransformerConfigurationException e) {
            // Errors are only logged, so onDetach returns normally even when nothing was saved.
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
    public ArrayList<AcreageOption> getProjectList() {
        return AcreageFilter.getAcreages();
    }

    @Override
    public void setProjects(Set<AcreageOption> selected) {
        entranceList.setSelected(selected);
    }

    @Override
    public ArrayList<RoomUnit> getModeList() {
        return UnitFilter.getRoomUnits();
    }

    @Override
    public void setModes(Set<RoomUnit> selected) {
        projectList.setSelected(selected);
    }

    @Override
    public ArrayList<ModelFilter> getStationList() {
        return PriceFilterStore.getOptions();
    }

    @Override
    public void setStations(Set<ModelFilter> selected) {
        schoolList.setSelected(selected);
    }

    @Override
    public ArrayList<DeliverTimeItem> getMarkerList() {
        return DeliverTimeFilterStore.getOptions();
    }

    @Override
    public void setMarkers(Set<DeliverTimeItem> selected) {
        projectTypeList.setSelected(selected);
    }

    @Override
    public HashSet<AcreageOption> getProjectSet() {
        return entranceList.getSelected();
    }

    @Override
    public HashSet<RoomUnit> getModeSet() {
        return projectList.getSelected();
    }

    @Override
    public HashSet<ModelFilter> getStationSet() {
        return schoolList.getSelected();
    }

    @Override
    public HashSet<DeliverTimeItem> getMarkerSet() {
        return projectTypeList.getSelected();
    }
}
