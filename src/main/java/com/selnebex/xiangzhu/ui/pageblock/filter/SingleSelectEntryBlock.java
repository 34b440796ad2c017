/*
 * Shows a single-choice filter card of TripMode items that is backed by a SelectionHolder, with
 * one view per item and no separate unlimited view. The chosen item is one nullable field.
 * loadSelection reads it from the holder, applySelection marks its view or falls back to
 * selectUnlimited, a click replaces it, and saveSelection writes it back through setSelection. The
 * summary text is the item's toString, or empty when nothing is chosen.
 */
package com.selnebex.xiangzhu.ui.pageblock.filter;

import android.content.Context;
import android.widget.TextView;

import com.selnebex.xiangzhu.model.contract.SelectionHolder;
import com.selnebex.xiangzhu.model.filter.TripMode;

import java.util.ArrayList;

public class SingleSelectEntryBlock extends FilterCardBlock {

    private SelectionHolder store;
    private ArrayList<TripMode> items;
    /**
     * Null until loadSelection or a click sets it. It may also be null when the holder returns
     * null.
     */
    private TripMode selected;

    public SingleSelectEntryBlock(Context context, int wrapResource, String title, SelectionHolder store) {
        super(context, wrapResource, title);

        this.store = store;
        this.items = this.store.getSelectionList();

        selected = null;

        // Called after the fields are assigned, so any overridden hook it reaches sees store and
        // items set.
        init();
    }

    @Override
    public void saveSelection() {
        store.setSelection(selected);
    }

    @Override
    protected void populateOptions() {

        // Clearing both first stops duplicate views on a repeat call. Every view added here has a
        // non-null TripMode tag.
        options.clear();
        wrapView.removeAllViews();

        for (TripMode item : items) {
            TextView view = createOption(item.modeName, item);
            options.add(view);
            wrapView.addView(view);
        }
    }

    @Override
    protected void onOptionClicked(TextView option) {
        // The tag is taken as the new choice outright, so whatever was chosen before is dropped.
        selected = (TripMode) option.getTag();

        // All views are unmarked first, so only the clicked view remains marked.
        for (TextView view : options) {
            setOptionSelected(view, false);
        }
        setOptionSelected(option, true);

        updateSelectedText();
    }

    @Override
    protected void loadSelection() {
        selected = store.getSelection();
    }

    @Override
    protected void updateSelectedText() {
        if (selected == null) {
            selectedView.setText("");
        } else {
            selectedView.setText(selected.toString());
        }
    }

    @Override
    protected void applySelection() {
        // No stored choice goes through selectUnlimited, which clicks a view and so also sets
        // selected and the summary text. A stored choice only marks its view.
        if (selected == null) {
            selectUnlimited();
        } else {
            selectEntry(selected);
        }
    }

    private void selectEntry(TripMode selectedTag) {
        TextView entryView = findEntryView(selectedTag);
        // If no view's tag equals the stored item, nothing is marked.
        if (entryView != null) {
            setOptionSelected(entryView, true);
        }
    }

    private TextView findEntryView(TripMode selectedTag) {
        if (selectedTag != null) {
            int position = 0;
            TextView selectedView = null;
            for (TextView option : options) {
                Object optionTag = option.getTag();
                if (selectedTag.equals(optionTag)) {
                    selectedView = options.get(position);
                    return selectedView;
                } else {
                    position++;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    @Override
    public void selectUnlimited() {
        // Clicks the view at index 1 and falls back to index 0 only when that slot holds null.
        // ArrayList.get throws for a list shorter than two, so this relies on items having at
        // least two entries. With no stored choice, the second item becomes the selection.
        TextView allView = options.get(1);
        if (allView != null) {
            onOptionClicked(allView);
        } else {
            TextView unlimitedView = options.get(0);
            if (unlimitedView != null) {
                onOptionClicked(unlimitedView);
            }
        }
    }
}
