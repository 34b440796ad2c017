/*
 * Runs a single-choice filter card over the DeliverTimeItem list read from a MarkerHolder. The
 * constructor captures that list, and init then builds the card: first an unlimited option with a
 * null tag, then one option per item. Each click reaches onOptionClicked, which leaves at most one
 * item in selected and refreshes the summary text. refresh copies the holder's set into selected
 * and restyles the options, and saveSelection hands selected back to the holder.
 */
package com.selnebex.xiangzhu.ui.pageblock.filter;

import android.content.Context;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.contract.MarkerHolder;
import com.selnebex.xiangzhu.model.filter.DeliverTimeItem;

import java.util.ArrayList;
import java.util.HashSet;

// 单选筛选卡片
public class BrandFilterBlock extends FilterCardBlock {
    private MarkerHolder repository;
    /**
     * Working selection, where empty stands for the unlimited option. loadSelection can fill it
     * with several items from the holder, so the display methods below still handle more than one.
     */
    private HashSet<DeliverTimeItem> selected;
    private ArrayList<DeliverTimeItem> items;
    private Context context6;

    public BrandFilterBlock(Context context, int layoutMode, String title, MarkerHolder repository) {
        super(context, layoutMode, title);
        this.context6 = context;
        this.repository = repository;
        items = this.repository.getMarkerList();
        selected = new HashSet<>();
        // Called last because init runs populateOptions, which reads items and context6, both
        // assigned above.
        super.init();
    }

    @Override
    public void saveSelection() {
        repository.setMarkers(selected);
    }

    @Override
    protected void populateOptions() {
        options.clear();
        wrapView.removeAllViews();
        TextView ulTV = createOption(context6.getString(R.string.filter_unlimited), null);
        options.add(ulTV);
        wrapView.addView(ulTV);
        for (DeliverTimeItem item : items) {
            TextView tv = createOption(item.timeName, item);
            options.add(tv);
            wrapView.addView(tv);
        }
    }

    @Override
    protected void onOptionClicked(TextView button) {
        DeliverTimeItem item = (DeliverTimeItem) button.getTag();
        // Everything is cleared first, so clicking the already chosen option keeps it chosen
        // instead of toggling it off. Clicking unlimited, whose tag is null, leaves selected
        // empty.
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
        selected.addAll(repository.getMarkerSet());
    }

    @Override
    protected void updateSelectedText() {
        if (!selected.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            // Walks items in list order rather than the set's order, so the shown name is stable.
            // For example, items [A, B, C] with selected {C, B} shows B's timeName followed by the
            // filter_etc string.
            for (DeliverTimeItem item : items) {
                if (selected.contains(item)) {
                    sb.append(item.timeName);
                    break;
                }
            }
            if (selected.size() > 1) {
                sb.append(context6.getString(R.string.filter_etc));
            }
            selectedView.setText(sb.toString());
        } else {
            selectedView.setText(context6.getString(R.string.filter_unlimited));
        }
    }

    @Override
    protected void applySelection() {
        if (selected.isEmpty()) {
            markSelected(null);
        } else {
            for (DeliverTimeItem item : selected) {
                markSelected(item);
            }
        }
    }

    private void markSelected(DeliverTimeItem item) {
        setOptionSelected(findOptionView(item), true);
    }

    /**
     * Matches item.equals against each option's tag and returns the first hit. A null item maps to
     * index 0, and the result is null when no tag matches.
     */
    private TextView findOptionView(DeliverTimeItem item) {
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
