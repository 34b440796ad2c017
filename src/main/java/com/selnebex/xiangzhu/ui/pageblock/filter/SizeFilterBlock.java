/*
 * Runs a multi-choice filter card over the ModelFilter list read from a StationHolder. init lays
 * out an unlimited option with a null tag, followed by one option per item. Clicks toggle items in
 * selected, and the unlimited option stays highlighted only while selected is empty. refresh
 * copies the holder's set into selected and re-highlights the options, and saveSelection writes
 * selected through setStations.
 */
package com.selnebex.xiangzhu.ui.pageblock.filter;

import android.content.Context;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.contract.StationHolder;
import com.selnebex.xiangzhu.model.filter.ModelFilter;

import java.util.ArrayList;
import java.util.HashSet;

// 多选筛选卡片，选择“不限”时清空其他选项
public class SizeFilterBlock extends FilterCardBlock {
    private StationHolder repository;
    /**
     * Empty means unlimited. Clicks add and remove items one at a time, and loadSelection replaces
     * the whole set from the holder.
     */
    private HashSet<ModelFilter> selected;
    private ArrayList<ModelFilter> items;
    private Context context8;

    public SizeFilterBlock(Context context, int layoutMode, String title, StationHolder repository) {
        super(context, layoutMode, title);
        this.context8 = context;
        this.repository = repository;
        items = this.repository.getStationList();
        selected = new HashSet<>();
        // Comes last because init's populateOptions reads items and context8, assigned just above.
        super.init();
    }

    @Override
    public void saveSelection() {
        repository.setStations(selected);
    }

    @Override
    protected void populateOptions() {
        options.clear();
        wrapView.removeAllViews();
        TextView ulTV = createOption(context8.getString(R.string.filter_unlimited), null);
        options.add(ulTV);
        wrapView.addView(ulTV);
        for (ModelFilter item : items) {
            TextView tv = createOption(item.name, item);
            options.add(tv);
            wrapView.addView(tv);
        }
    }

    @Override
    protected void onOptionClicked(TextView button) {
        Object payload = button.getTag();
        // The unlimited option, marked by its null tag, wipes the selection and ends up as the
        // only highlighted option.
        if (payload == null) {
            selected.clear();
            for (TextView v : options) {
                setOptionSelected(v, false);
            }
            setOptionSelected(button, true);
        } else {
            ModelFilter item = (ModelFilter) payload;
            if (selected.contains(item)) {// 再点击取消
                selected.remove(item);
                setOptionSelected(button, false);
                // When the removal empties the set, index 0 is highlighted again. For example,
                // selected {A, B} with a click on B keeps unlimited off, and a following click on
                // A turns it on.
                if (selected.isEmpty()) {
                    setOptionSelected(options.get(0), true);
                }
            } else {// 选中新项，若之前为“不限”则取消“不限”
                // Checked before adding, since only an empty set has unlimited highlighted and it
                // must be switched off once an item is chosen.
                if (selected.isEmpty()) {
                    setOptionSelected(options.get(0), false);
                }
                selected.add(item);
                setOptionSelected(button, true);
            }
        }
        updateSelectedText();
    }

    @Override
    protected void loadSelection() {
        selected.clear();
        selected.addAll(repository.getStationSet());
    }

    @Override
    protected void updateSelectedText() {
        if (!selected.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            // The shown name is the first selected item by position in items. For example, items
            // [S, M, L] with selected {L, M} gives M's name followed by filter_etc.
            for (ModelFilter item : items) {
                if (selected.contains(item)) {
                    sb.append(item.name);
                    break;
                }
            }
            if (selected.size() > 1) {
                sb.append(context8.getString(R.string.filter_etc));
            }
            selectedView.setText(sb.toString());
        } else {
            selectedView.setText(context8.getString(R.string.filter_unlimited));
        }
    }

    @Override
    protected void applySelection() {
        // For an empty set only the unlimited option is marked. Otherwise every selected item's
        // option is looked up by tag and marked, on top of the styles cleared earlier by
        // refreshAll.
        if (selected.isEmpty()) {
            markSelected(null);
        } else {
            for (ModelFilter item : selected) {
                markSelected(item);
            }
        }
    }

    private void markSelected(ModelFilter item) {
        setOptionSelected(findOptionView(item), true);
    }

    /**
     * Returns the option whose tag equals item, index 0 for null, and null if no tag equals it.
     */
    private TextView findOptionView(ModelFilter item) {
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
