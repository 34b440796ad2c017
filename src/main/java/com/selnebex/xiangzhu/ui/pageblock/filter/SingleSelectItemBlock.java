/*
 * Shows a single-choice filter card of TimeSelection items that is backed by a HouseHolder, with
 * one view per item from getHouseList and no null-tagged entry. One nullable field holds the
 * choice. loadSelection takes it from getHouse, applySelection marks it or calls selectUnlimited,
 * a click overwrites it and refreshes the summary, and saveSelection stores it through setHouse.
 * The summary shows the item's toString, or an empty string when nothing is chosen.
 */
package com.selnebex.xiangzhu.ui.pageblock.filter;

import android.content.Context;
import android.widget.TextView;

import com.selnebex.xiangzhu.model.contract.HouseHolder;
import com.selnebex.xiangzhu.model.filter.TimeSelection;

import java.util.ArrayList;

public class SingleSelectItemBlock extends FilterCardBlock {

    private HouseHolder store;
    private ArrayList<TimeSelection> items;
    /**
     * Stays null until loaded or clicked, and stays null when getHouse returns null.
     */
    private TimeSelection selected;

    public SingleSelectItemBlock(Context context, int wrapResource, String title, HouseHolder store) {
        super(context, wrapResource, title);

        this.store = store;
        this.items = this.store.getHouseList();

        selected = null;

        // Runs once the fields are set, so any overridden hook it calls can read store and items.
        init();
    }

    @Override
    public void saveSelection() {
        store.setHouse(selected);
    }

    @Override
    protected void populateOptions() {

        // Clearing both first keeps a second call from adding the views again. Every view here is
        // tagged with its TimeSelection item.
        options.clear();
        wrapView.removeAllViews();

        for (TimeSelection item : items) {
            TextView view = createOption(item.name, item);
            options.add(view);
            wrapView.addView(view);
        }
    }

    @Override
    protected void onOptionClicked(TextView option) {
        // The clicked view's tag becomes the choice directly, replacing any earlier one.
        selected = (TimeSelection) option.getTag();

        // Every view is unmarked before the clicked one is marked, so one view is marked
        // afterwards.
        for (TextView view : options) {
            setOptionSelected(view, false);
        }
        setOptionSelected(option, true);

        updateSelectedText();
    }

    @Override
    protected void loadSelection() {
        selected = store.getHouse();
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
        // Without a stored choice, selectUnlimited clicks a view, which also assigns selected and
        // updates the text. With one, only its view is marked.
        if (selected == null) {
            selectUnlimited();
        } else {
            selectItem(selected);
        }
    }

    private void selectItem(TimeSelection selectedTag) {
        TextView itemView = findItemView(selectedTag);
        // No match leaves every view as it was.
        if (itemView != null) {
            setOptionSelected(itemView, true);
        }
    }

    private TextView findItemView(TimeSelection selectedTag) {
        if (selectedTag != null) {
            int position = 0;
            for (TextView option : options) {
                Object optionTag = option.getTag();
                // A view matches when the wanted item equals its tag. The method returns null when
                // no tag matches.
                if (selectedTag.equals(optionTag)) {
                    return options.get(position);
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
        // Takes the view at index 1 first and uses index 0 only when that slot is null.
        // ArrayList.get throws when there are fewer than two options. With no stored choice, the
        // second item is what ends up selected.
        TextView unlimitedView = options.get(1);
        if (unlimitedView != null) {
            onOptionClicked(unlimitedView);
        } else {
            TextView allView = options.get(0);
            if (allView != null) {
                onOptionClicked(allView);
            }
        }
    }
}
