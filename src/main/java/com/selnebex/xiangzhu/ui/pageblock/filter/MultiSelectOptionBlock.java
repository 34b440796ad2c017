/*
 * Shows a filter card of option views: an unlimited choice first, then one view per
 * SchoolNatureOption taken from a DistrictHolder. The chosen options are kept in a set that moves
 * to and from that holder. loadSelection copies the holder's set in, and applySelection marks the
 * matching views. A click replaces the set with at most the clicked option, and saveSelection
 * hands the set back through setDistricts. options and wrapView are rebuilt together, so index 0
 * is the unlimited view with a null tag.
 */
package com.selnebex.xiangzhu.ui.pageblock.filter;

import android.content.Context;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.contract.DistrictHolder;
import com.selnebex.xiangzhu.model.filter.SchoolNatureOption;

import java.util.ArrayList;
import java.util.HashSet;

public class MultiSelectOptionBlock extends FilterCardBlock {

    private Context context11;

    private DistrictHolder store;
    private ArrayList<SchoolNatureOption> items;
    /**
     * An empty set means unlimited. A click leaves at most one element, but loadSelection can fill
     * in several.
     */
    private HashSet<SchoolNatureOption> selected;

    public MultiSelectOptionBlock(Context context, int wrapResource, String title, DistrictHolder store) {
        super(context, wrapResource, title);

        this.context11 = context;
        this.store = store;
        this.items = this.store.getDistrictList();

        selected = new HashSet<>();

        // Called last, so store, items and selected are already assigned when any overridden hook
        // reached from it runs.
        init();
    }

    @Override
    public void saveSelection() {
        store.setDistricts(selected);
    }

    @Override
    protected void populateOptions() {

        // Both containers are emptied first so that a repeat call does not add duplicate views.
        // The two stay in the same order, so an index into options matches the view's place in
        // wrapView.
        options.clear();
        wrapView.removeAllViews();

        // The null tag marks the unlimited entry. onOptionClicked reads it as "clear the set", and
        // findOptionView maps a null argument back to this view.
        TextView view = createOption(context11.getString(R.string.filter_unlimited), null);
        options.add(view);
        wrapView.addView(view);

        for (SchoolNatureOption item : items) {
            TextView option = createOption(item.name, item);
            options.add(option);
            wrapView.addView(option);
        }
    }

    @Override
    protected void onOptionClicked(TextView option) {
        SchoolNatureOption clickedTag = (SchoolNatureOption) option.getTag();

        // The set is replaced, not added to. After a click it holds only the clicked option, or
        // nothing when the clicked view is the unlimited one.
        selected.clear();

        // Every view is cleared before the clicked one is marked, so one view shows as selected
        // after a click.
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
        selected.addAll(store.getDistrictSet());
    }

    @Override
    protected void updateSelectedText() {
        if (!selected.isEmpty()) {

            StringBuilder selectedText = new StringBuilder();

            // The label comes from the first picked option in items order, not set order. For
            // example, with three options picked the card shows that one name followed by
            // filter_etc.
            for (SchoolNatureOption proItem : items) {
                if (selected.contains(proItem)) {
                    selectedText.append(proItem.name);
                    break;
                }
            }
            if (selected.size() > 1) {
                selectedText.append(context11.getString(R.string.filter_etc));
            }
            selectedView.setText(selectedText.toString());
        } else {
            selectedView.setText(context11.getString(R.string.filter_unlimited));
        }
    }

    @Override
    protected void applySelection() {
        if (selected.isEmpty()) {
            // An empty set marks the unlimited view at index 0. This method only marks views and
            // does not clear any first.
            selectOption(null);
        } else {
            for (SchoolNatureOption item : selected) {
                selectOption(item);
            }
        }
    }

    private void selectOption(SchoolNatureOption selectedTag) {
        TextView optionView = findOptionView(selectedTag);
        setOptionSelected(optionView, true);
    }

    private TextView findOptionView(SchoolNatureOption selectedTag) {
        if (selectedTag != null) {
            int position = 0;
            TextView selectedView = null;
            for (TextView option : options) {
                Object optionTag = option.getTag();
                // Matching uses equals against each tag. The unlimited view's null tag never
                // matches, and if no view matches, the method returns null.
                if (selectedTag.equals(optionTag)) {
                    selectedView = options.get(position);
                    return selectedView;
                } else {
                    position++;
                }
            }
            return selectedView;
        } else {
            return options.get(0);
        }
    }
}
