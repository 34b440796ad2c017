/*
 * Shows a filter card of SubwayLine options that is backed by a BrandHolder, with an unlimited
 * view first and one view per line after it, labelled by lineName. A HashSet of chosen lines is
 * the shared state. loadSelection fills it from getBrandSet, applySelection marks the matching
 * views, onOptionClicked rewrites the set and the labels, and saveSelection passes it back through
 * setBrands. The order in options always matches the order in wrapView, with the null-tagged
 * unlimited view at index 0.
 */
package com.selnebex.xiangzhu.ui.pageblock.filter;

import android.content.Context;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.contract.BrandHolder;
import com.selnebex.xiangzhu.model.filter.SubwayLine;

import java.util.ArrayList;
import java.util.HashSet;

public class MultiSelectRegionBlock extends FilterCardBlock {

    private Context context12;

    private BrandHolder store;
    private ArrayList<SubwayLine> items;
    /**
     * Empty stands for unlimited. Clicks keep it at zero or one line, while a loaded set may hold
     * more.
     */
    private HashSet<SubwayLine> selected;

    public MultiSelectRegionBlock(Context context, int wrapResource, String title, BrandHolder store) {
        super(context, wrapResource, title);

        this.context12 = context;
        this.store = store;
        this.items = this.store.getBrandList();

        selected = new HashSet<>();

        // Runs after store, items and selected are set, so any overridden method it calls can
        // already use them.
        init();
    }

    @Override
    public void saveSelection() {
        store.setBrands(selected);
    }

    @Override
    protected void populateOptions() {

        // Clearing both first keeps repeated calls from stacking duplicate views, and keeps
        // positions in options aligned with the children of wrapView.
        options.clear();
        wrapView.removeAllViews();

        // A null tag identifies the unlimited view. Clicking it empties the set, and
        // findRegionView returns it for a null argument.
        TextView view = createOption(context12.getString(R.string.filter_unlimited), null);
        options.add(view);
        wrapView.addView(view);

        for (SubwayLine place : items) {
            TextView option = createOption(place.lineName, place);
            options.add(option);
            wrapView.addView(option);
        }
    }

    @Override
    protected void onOptionClicked(TextView option) {
        SubwayLine clickedTag = (SubwayLine) option.getTag();

        // A click replaces the whole set. For example, clicking one line after two were loaded
        // leaves only that line.
        selected.clear();

        // All views are unmarked first, so only the clicked view stays marked.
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
        selected.addAll(store.getBrandSet());
    }

    @Override
    protected void updateSelectedText() {
        if (!selected.isEmpty()) {

            StringBuilder selectedText = new StringBuilder();

            // The first line in items order that is in the set gives the label. When the set holds
            // more than one line, filter_etc is appended, as in one name plus filter_etc for two
            // lines.
            for (SubwayLine place : items) {
                if (selected.contains(place)) {
                    selectedText.append(place.lineName);
                    break;
                }
            }
            if (selected.size() > 1) {
                selectedText.append(context12.getString(R.string.filter_etc));
            }
            selectedView.setText(selectedText.toString());
        } else {
            selectedView.setText(context12.getString(R.string.filter_unlimited));
        }
    }

    @Override
    protected void applySelection() {
        // With nothing chosen, only the unlimited view is marked. Otherwise each chosen line's
        // view is marked, and no view is unmarked first.
        if (selected.isEmpty()) {
            selectRegion(null);
        } else {
            for (SubwayLine selectedTag : selected) {
                selectRegion(selectedTag);
            }
        }
    }

    private void selectRegion(SubwayLine selectedTag) {
        TextView regionView = findRegionView(selectedTag);
        setOptionSelected(regionView, true);
    }

    private TextView findRegionView(SubwayLine selectedTag) {
        if (selectedTag != null) {
            int position = 0;
            TextView selectedView = null;
            for (TextView option : options) {
                Object optionTag = option.getTag();
                // equals is called on the wanted line, so the unlimited view's null tag is never a
                // match. When nothing matches, null comes back.
                if (selectedTag.equals(optionTag)) {
                    selectedView = options.get(position);
                    return selectedView;
                } else {
                    position++;
                }
            }
            return selectedView;
        } else {
            // The unlimited view is at index 0 because populateOptions adds it before any line.
            return options.get(0);
        }
    }
}
