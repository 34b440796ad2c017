/*
 * Loads the acreage choices from the t_info_acreage table into one list that all instances share,
 * and keeps a set of chosen options for each instance that round-trips through an XML document.
 * reload() must run before loadSelection, because loading matches saved names against the shared
 * list. saveSelection writes the chosen names as one "#"-joined text under the root's
 * AcreageFilter element, and loadSelection splits that text and looks up each name.
 */
package com.selnebex.xiangzhu.model.filter;

import android.database.Cursor;
import android.util.Log;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.application.MyApplication;
import com.selnebex.xiangzhu.model.db.sql.DbManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AcreageFilter {

    private static final String logTag = AcreageFilter.class.getSimpleName();
    private static final String tagName = "AcreageFilter";
    private static final String separator = "#";
    /**
     * Static and refilled in place by refreshAcreages, so a list reference taken from
     * getAcreages() shows the rows of each later reload.
     */
    private static ArrayList<AcreageOption> acreages = new ArrayList<AcreageOption>();
    private HashSet<AcreageOption> selected = new HashSet<AcreageOption>();

    public static void reload() {
        refreshAcreages();
    }

    private static void refreshAcreages() {
        // Clearing first stops a repeated reload from appending a second copy of every row; the
        // query orders rows by weight, so list order follows that column.
        acreages.clear();

        DbManager manager = DbManager.getInstance();
        Cursor item = manager.query("SELECT * FROM t_info_acreage ORDER BY weight");
        while (item.moveToNext()) {

            int idIndex = item.getColumnIndex("id");
            int nameIndex = item.getColumnIndex("name");
            int maxIndex = item.getColumnIndex("max");
            int minIndex = item.getColumnIndex("min");

            long id = item.getLong(idIndex);
            String name = item.getString(nameIndex);
            int max = item.getInt(maxIndex);
            int min = item.getInt(minIndex);

            AcreageOption acreage = new AcreageOption(id, name, min, max);

            acreages.add(acreage);
            Log.d(MyApplication.getInstance().getString(R.string.app_log_acreagefilter), "id=" + id
                    + "name=" + name + "max=" + max + "min=" + min);
        }
        item.close();
    }

    /**
     * Scans the list for an exact name match; with duplicate names the first in weight order wins,
     * and null means no entry matched.
     */
    private AcreageOption findAcreage(String name) {
        for (AcreageOption item : acreages) {
            if (item.name.equals(name)) {
                return item;
            }
        }
        return null;
    }

    public void loadSelection(Document doc) {
        // Cleared before the null check, so a null document leaves nothing selected.
        selected.clear();
        if (doc == null) {
            return;
        }

        Element root = doc.getDocumentElement();
        // getOrCreateElement appends an empty AcreageFilter element when none exists, so loading
        // can add a node to doc.
        Element acreageFilterElement = XmlHelper.getOrCreateElement(doc, root, tagName);
        String text = acreageFilterElement.getTextContent();

        // Saved text "A#B" splits into "A" and "B"; empty text splits into one empty string, which
        // the isEmpty check skips.
        String[] names = text.split(separator);
        for (String name : names) {
            if (name.isEmpty()) {
                continue;
            }
            AcreageOption item = findAcreage(name);
            if (item != null) {
                selected.add(item);
            } else {
                // Names that are no longer in the loaded list are logged and left out of the
                // selection.
                Log.e(logTag, "can't find the item in selections " + name);
            }
        }

    }

    public void saveSelection(Document doc) {
        StringBuilder builder = new StringBuilder();
        for (AcreageOption item : selected) {
            builder.append(item.name);
            builder.append(separator);
        }
        // Every name is followed by "#", so the last one is removed: {A, B} builds "A#B#" and
        // stores "A#B", while an empty set stores "". Name order follows HashSet iteration.
        int len = builder.length();
        if (len > 0) {
            builder.deleteCharAt(len - 1);
        }
        // doc must not be null here, unlike in loadSelection.
        Element root = doc.getDocumentElement();
        Element acreageFilter = XmlHelper.getOrCreateElement(doc, root, tagName);
        acreageFilter.setTextContent(builder.toString());
    }

    public static ArrayList<AcreageOption> getAcreages() {
        return acreages;
    }

    public void setSelected(Set<AcreageOption> selectedItems) {
        selected.clear();
        selected.addAll(selectedItems);
    }

    public HashSet<AcreageOption> getSelected() {
        return selected;
    }
}
