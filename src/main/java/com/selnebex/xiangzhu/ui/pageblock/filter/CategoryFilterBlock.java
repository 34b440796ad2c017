/*
 * Runs a single-choice filter card over the DeliverStandardItem list read from a LayerHolder. The
 * constructor keeps that list, and init then builds an unlimited option with a null tag, followed
 * by one option per item. onOptionClicked replaces the whole selection with the clicked item, or
 * with nothing for unlimited, and updates the summary. refresh reloads selected from the holder
 * and re-highlights the matching options, and saveSelection writes selected back through
 * setLayers.
 */
package com.selnebex.xiangzhu.ui.pageblock.filter;

import android.content.Context;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.contract.LayerHolder;
import com.selnebex.xiangzhu.model.filter.DeliverStandardItem;

import java.util.ArrayList;
import java.util.HashSet;

// 单选筛选卡片
public class CategoryFilterBlock extends FilterCardBlock {
    private LayerHolder repository;
    /**
     * Empty means unlimited is chosen. Clicks keep at most one item here, but loadSelection copies
     * whatever the holder's set contains.
     */
    private HashSet<DeliverStandardItem> selected;
    private ArrayList<DeliverStandardItem> items;
    private Context context5;

    public CategoryFilterBlock(Context context, int layoutMode, String title, LayerHolder repository) {
        super(context, layoutMode, title);
        this.context5 = context;
        this.repository = repository;
        items = this.repository.getLayerList();
        selected = new HashSet<>();
        // Must follow the field assignments, because init calls populateOptions, which iterates
        // items and uses context5.
        super.init();
    }

    @Override
    public void saveSelection() {
        repository.setLayers(selected);
    }

    @Override
    protected void populateOptions() {
        options.clear();
        wrapView.removeAllViews();
        TextView ulTV = createOption(context5.getString(R.string.filter_unlimited), null);
        options.add(ulTV);
        wrapView.addView(ulTV);
        for (DeliverStandardItem item : items) {
            TextView tv = createOption(item.standardName, item);
            options.add(tv);
            wrapView.addView(tv);
        }
    }

    @Override
    protected void onOptionClicked(TextView button) {
        DeliverStandardItem item = (DeliverStandardItem) button.getTag();
        // Resetting the set and every highlight before marking the clicked option makes this a
        // replace rather than a toggle. Clicking the current choice again leaves it selected.
        selected.clear();
        for (TextView v : options) {
            setOptionSelected(v, false);
        }
        if (null != item)
            selected.add(item);
        setOptionSelected(button, true);
        updateSelectedText();
    }

    @Override
    protected void loadSelection() {
        selected.clear();
        selected.addAll(repository.getLayerSet());
    }

    @Override
    protected void updateSelectedText() {
        if (!selected.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            // Picks the first selected item in items order. For example, with items [X, Y] and
            // selected {Y}, the text is Y's standardName. With two or more selected, the
            // filter_etc string is appended.
            for (DeliverStandardItem item : items) {
                if (selected.contains(item)) {
                    sb.append(item.standardName);
                    break;
                }
            }
            if (selected.size() > 1) {
                sb.append(context5.getString(R.string.filter_etc));
            }
            selectedView.setText(sb.toString());
        } else {
            selectedView.setText(context5.getString(R.string.filter_unlimited));
        }
    }

    @Override
    protected void applySelection() {
        if (selected.isEmpty()) {
            markSelected(null);
        } else {
            for (DeliverStandardItem item : selected) {
                markSelected(item);
            }
        }
    }

    private void markSelected(DeliverStandardItem item) {
        setOptionSelected(findOptionView(item), true);
    }

    /**
     * Linear search by tag equality. A null item yields the unlimited option at index 0, and an
     * item equal to no tag yields null.
     */
    private TextView findOptionView(DeliverStandardItem item) {
        if (item != null) {
            int i = 0;
            for (TextView tv : options) {
                if (item.equals(tv.getTag())) {
                    return options.get(i);
                }
                ++i;
            }
        } else {
            return options.get(0);
        }
        return null;
    }
}
