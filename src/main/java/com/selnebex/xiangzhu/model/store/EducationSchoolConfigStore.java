/*
 * Holds one shared set of selections for five school-related filter groups and persists them as
 * XML in the app-private file EducationEntranceSchool.xml. onAttach parses the file into a DOM
 * Document, and each filter reads its selections from it. onDetach has each filter write into that
 * Document, building a new one with only a root element when none exists, and then overwrites the
 * file. Between these calls, the SchoolHolder methods pair a static full-option list on each
 * filter class with the current selection held by this store's filter objects.
 */
package com.selnebex.xiangzhu.model.store;

import android.content.Context;
import android.util.Log;

import com.selnebex.xiangzhu.model.filter.CountyFilter;
import com.selnebex.xiangzhu.model.filter.CountyItem;
import com.selnebex.xiangzhu.model.filter.PositionOption;
import com.selnebex.xiangzhu.model.filter.PositionFilterStore;
import com.selnebex.xiangzhu.model.filter.PriceRangeItem;
import com.selnebex.xiangzhu.model.filter.SchoolCostFilterStore;
import com.selnebex.xiangzhu.model.filter.SchoolLevelOption;
import com.selnebex.xiangzhu.model.filter.SchoolLevelFilterStore;
import com.selnebex.xiangzhu.model.filter.SchoolNatureOption;
import com.selnebex.xiangzhu.model.filter.SchoolNatureFilterStore;

import com.selnebex.xiangzhu.model.contract.SchoolHolder;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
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

public class EducationSchoolConfigStore implements SchoolHolder{
    /**
     * This instance is created eagerly at class load, and the private constructor keeps it the
     * sole instance, so all callers read and change the same selections.
     */
    private static EducationSchoolConfigStore instance = new EducationSchoolConfigStore();
    private static final String TAG = EducationSchoolConfigStore.class.getSimpleName();
    private static final String ROOT_TAG = "EducationEntranceSchool";
    private static final String CONFIG_FILE = ROOT_TAG + ".xml";
    private StringBuilder buffer = new StringBuilder();
    /**
     * This is null until a file parses or onDetach creates an empty tree. It is then reused, so
     * the next save goes into the same tree.
     */
    private Document document;
    private PositionFilterStore schoolList = new PositionFilterStore();
    private CountyFilter levelList = new CountyFilter();
    private SchoolNatureFilterStore subjectList = new SchoolNatureFilterStore();
    private SchoolLevelFilterStore entranceList = new SchoolLevelFilterStore();
    private SchoolCostFilterStore schoolTypeList = new SchoolCostFilterStore();

    private EducationSchoolConfigStore() { }

    public static EducationSchoolConfigStore getInstance() {
        return EducationSchoolConfigStore.instance;
    }

    @Override
    public void onAttach(Context context) {
        // openFileInput returns a FileInputStream here, which try-with-resources closes. document
        // changes only if parse completes, so a failure keeps its earlier value.
        try (FileInputStream in = context.openFileInput(CONFIG_FILE)) {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(in);
        }
        catch (FileNotFoundException e) {
            // A missing file is the normal state before the first save and is logged at info
            // level.
            Log.i(TAG, "config file doesn't exists, use default value to init the filters");
        }
        catch (Exception e) {
            // Any other error, such as malformed XML, is logged and does not skip the loading
            // below.
            Log.e(TAG, e.getMessage());
        }
        // All five filters load even when nothing was parsed, and then they receive null or a
        // Document from an earlier attach or detach.
        schoolList.loadFromXml(document);
        levelList.loadSelections(document);
        subjectList.loadFromXml(document);
        entranceList.loadFromXml(document);
        schoolTypeList.loadFromXml(document);
    }

    @Override
    public void onDetach(Context context) {
        // With no parsed tree, this creates a Document whose only node is the
        // EducationEntranceSchool root element, so the filters have somewhere to write.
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
        // The filters save in the same order they load, each into the one shared Document.
        schoolList.saveToXml(document);
        levelList.saveSelections(document);
        subjectList.saveToXml(document);
        entranceList.saveToXml(document);
        schoolTypeList.saveToXml(document);
        // The tree is written as indented UTF-8 to the private file, and MODE_PRIVATE replaces the
        // earlier contents. Closing the PrintWriter flushes the output.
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
            // Every failure is only logged, so onDetach never reports to its caller that the save
            // did not complete.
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
    public ArrayList<PositionOption> getAreaList() {
        return PositionFilterStore.getOptions();
    }

    @Override
    public HashSet<PositionOption> getAreaSet() {
        return schoolList.getSelected();
    }

    @Override
    public void setAreas(Set<PositionOption> selected) {
        schoolList.setSelected(selected);
    }

    @Override
    public ArrayList<CountyItem> getItemList() {
        return CountyFilter.getCounties();
    }

    @Override
    public HashSet<CountyItem> getItemSet() {
        return levelList.getSelectedCounties();
    }

    @Override
    public void setItems(Set<CountyItem> selected) {
        levelList.setSelectedCounties(selected);
    }

    @Override
    public ArrayList<SchoolNatureOption> getDistrictList() {
        return SchoolNatureFilterStore.getOptions();
    }

    @Override
    public HashSet<SchoolNatureOption> getDistrictSet() {
        return subjectList.getSelected();
    }

    @Override
    public void setDistricts(Set<SchoolNatureOption> selected) {
        subjectList.setSelected(selected);
    }

    @Override
    public ArrayList<SchoolLevelOption> getRouteList() {
        return SchoolLevelFilterStore.getOptions();
    }

    @Override
    public HashSet<SchoolLevelOption> getRouteSet() {
        return entranceList.getSelected();
    }

    @Override
    public void setRoutes(Set<SchoolLevelOption> selected) {
        entranceList.setSelected(selected);
    }

    @Override
    public ArrayList<PriceRangeItem> getTypeList() {
        return SchoolCostFilterStore.getOptions();
    }

    @Override
    public HashSet<PriceRangeItem> getTypeSet() {
        return schoolTypeList.getSelected();
    }

    @Override
    public void setTypes(Set<PriceRangeItem> selected) {
        schoolTypeList.setSelected(selected);
    }
}
