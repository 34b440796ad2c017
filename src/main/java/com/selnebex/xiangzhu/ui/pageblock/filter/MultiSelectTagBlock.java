/*
 * Shows a filter card of SchoolLevelOption entries that is backed by a RouteHolder. The card lists
 * an unlimited view and then one view per entry from getRouteList. A set of chosen entries links
 * the steps: loadSelection reads getRouteSet, applySelection marks views for it, clicks reset it
 * to the clicked entry or to empty, updateSelectedText writes the summary, and saveSelection sends
 * it back with setRoutes. The unlimited view has a null tag and always sits at index 0 of options.
 */
package com.selnebex.xiangzhu.ui.pageblock.filter;

import android.content.Context;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.contract.RouteHolder;
import com.selnebex.xiangzhu.model.filter.SchoolLevelOption;

import java.util.ArrayList;
import java.util.HashSet;

public class MultiSelectTagBlock extends FilterCardBlock {

    private Context context10;

    private RouteHolder store;
    private ArrayList<SchoolLevelOption> items;
    /**
     * Empty set means unlimited. After any click it holds at most one entry, and only
     * loadSelection can put in several.
     */
    private HashSet<SchoolLevelOption> selected;

    public MultiSelectTagBlock(Context context, int wrapResource, String title, RouteHolder store) {
        super(context, wrapResource, title);

        this.context10 = context;
        this.store = store;
        this.items = this.store.getRouteList();

        selected = new HashSet<>();

        // Placed after every field assignment, so store, items and selected are ready for any
        // overridden hook this call reaches.
        init();
    }

    @Override
    public void saveSelection() {
        store.setRoutes(selected);
    }

    @Override
    protected void populateOptions() {
        // Emptying both lists first keeps the views from doubling on a second call, and keeps each
        // position in options equal to its place in wrapView.
        options.clear();
        wrapView.removeAllViews();

        // The unlimited view gets a null tag. That null is how clicks and findTagView tell it
        // apart from real entries.
        TextView view = createOption(context10.getString(R.string.filter_unlimited), null);
        options.add(view);
        wrapView.addView(view);

        for (SchoolLevelOption item : items) {
            TextView option = createOption(item.name, item);
            options.add(option);
            wrapView.addView(option);
        }
    }

    @Override
    protected void onOptionClicked(TextView option) {
        SchoolLevelOption clickedTag = (SchoolLevelOption) option.getTag();
        // The set is cleared on every click, so the clicked entry becomes the only one, or the set
        // stays empty for the unlimited view.
        selected.clear();

        // Unmarking every view before marking the clicked one leaves one marked view.
        for (TextView view : options) {
            setOptionSelected(view, false);
        }

        if (clickedTag != null) {
            selected.add(clickedTag);
        }

        setOptionSelected(option, true);

        updateSelectedText();
    }

    @Override
    protected void loadSelection() {
        selected.clear();
        selected.addAll(store.getRouteSet());
    }

    @Override
    protected void updateSelectedText() {
        if (!selected.isEmpty()) {

            StringBuilder selectedText = new StringBuilder();

            // Walks items rather than the set so the label follows list order. If two entries are
            // chosen, the label is the earlier one's name plus filter_etc.
            for (SchoolLevelOption level : items) {
                if (selected.contains(level)) {
                    selectedText.append(level.name);
                    break;
                }
            }

            if (selected.size() > 1) {
                selectedText.append(context10.getString(R.string.filter_etc));
            }
            selectedView.setText(selectedText.toString());
        } else {
            selectedView.setText(context10.getString(R.string.filter_unlimited));
        }
    }

    @Override
    protected void applySelection() {
        // An empty set marks the unlimited view. Otherwise each chosen entry's view is marked, and
        // earlier marks are not cleared here.
        if (selected.isEmpty()) {
            selectTag(null);
        } else {
            for (SchoolLevelOption level : selected) {
                selectTag(level);
            }
        }
    }

    private void selectTag(SchoolLevelOption selectedTag) {

        TextView tagView = findTagView(selectedTag);
        setOptionSelected(tagView, true);
    }

    private TextView findTagView(SchoolLevelOption selectedTag) {
        if (selectedTag != null) {
            int position = 0;
            TextView selectedView = null;
            for (TextView option : options) {
                Object optionTag = option.getTag();
                // An entry matches a view when equals holds against its tag. The null tag of the
                // unlimited view never matches, and the method yields null if no view matches.
                if (selectedTag.equals(optionTag)) {
                    selectedView = options.get(position);
                    return selectedView;
                } else {
                    position++;
                }
            }
            return selectedView;
        } else {
            // A null argument maps to the unlimited view, which populateOptions always adds first.
            return options.get(0);
        }
    }
}
