/*
 * Shows a filter card of RoomUnit options that is backed by a ModeHolder, with a leading unlimited
 * view and one view per room. Unlike the other cards, clicks toggle rooms in and out of a set. The
 * unlimited view stays marked exactly while the set is empty. loadSelection copies getModeSet in,
 * applySelection marks the matching views, updateSelectedText writes the summary, and
 * saveSelection returns the set through setModes. The views in options and wrapView share one
 * order, with the null-tagged unlimited view at index 0.
 */
package com.selnebex.xiangzhu.ui.pageblock.filter;

import android.content.Context;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.contract.ModeHolder;
import com.selnebex.xiangzhu.model.filter.RoomUnit;

import java.util.ArrayList;
import java.util.HashSet;

public class ToggleLabelBlock extends FilterCardBlock {

    private Context context13;

    private ModeHolder store;
    private ArrayList<RoomUnit> items;
    /**
     * Chosen rooms; empty means unlimited. The toggle logic keeps the unlimited view's mark
     * consistent with this set.
     */
    private HashSet<RoomUnit> selected;

    public ToggleLabelBlock(Context context, int wrapResource, String title, ModeHolder store) {
        super(context, wrapResource, title);

        this.context13 = context;
        this.store = store;
        this.items = this.store.getModeList();

        selected = new HashSet<>();

        // Runs after store, items and selected are assigned, so any overridden hook reached from
        // here sees them.
        init();
    }

    @Override
    public void saveSelection() {
        store.setModes(selected);
    }

    @Override
    protected void populateOptions() {

        // Emptying both first stops duplicate views on a repeat call, and keeps index 0 pointing
        // at the unlimited view added next.
        options.clear();
        wrapView.removeAllViews();

        TextView view = createOption(context13.getString(R.string.filter_unlimited), null);
        options.add(view);
        wrapView.addView(view);

        for (RoomUnit room : items) {
            TextView option = createOption(room.roomName, room);
            options.add(option);
            wrapView.addView(option);
        }
    }

    @Override
    protected void onOptionClicked(TextView option) {
        Object tag = option.getTag();

        // The null tag means the unlimited view was clicked. That click clears every room and
        // leaves only the unlimited view marked.
        if (tag == null) {
            selected.clear();
            for (TextView view : options) {
                setOptionSelected(view, false);
            }
            setOptionSelected(option, true);
        } else {
            RoomUnit labelTag = (RoomUnit) tag;
                // Clicking a chosen room removes it and unmarks its view. If that was the last
                // room, the unlimited view at index 0 is marked again.
                if (selected.contains(labelTag)) {
                    selected.remove(labelTag);
                    setOptionSelected(option, false);

                    if (selected.isEmpty()) {
                        setOptionSelected(options.get(0), true);
                    }
                } else {
                    // Adding the first room unmarks the unlimited view. For example, with no rooms
                    // chosen, clicking room A unmarks index 0 and marks A, and clicking A again
                    // empties the set and re-marks index 0.
                    if (selected.isEmpty()) {
                        setOptionSelected(options.get(0), false);
                    }
                    selected.add(labelTag);
                    setOptionSelected(option, true);
                }
        }

        updateSelectedText();
    }

    @Override
    protected void loadSelection() {
        selected.clear();
        selected.addAll(store.getModeSet());
    }

    @Override
    protected void updateSelectedText() {
        if (!selected.isEmpty()) {

            StringBuilder selectedText = new StringBuilder();

            // The name of the first room in items order that is chosen is shown. With two or more
            // chosen, filter_etc is appended after it.
            for (RoomUnit rn : items) {
                if (selected.contains(rn)) {
                    selectedText.append(rn.roomName);
                    break;
                }
            }

            if (selected.size() > 1) {
                selectedText.append(context13.getString(R.string.filter_etc));
            }

            selectedView.setText(selectedText.toString());
        } else {
            selectedView.setText(context13.getString(R.string.filter_unlimited));
        }
    }

    @Override
    protected void applySelection() {
        // An empty set marks the unlimited view. Otherwise each chosen room's view is marked, and
        // nothing is unmarked here.
        if (selected.isEmpty()) {
            selectLabel(null);
        } else {
            for (RoomUnit selectedTag : selected) {
                selectLabel(selectedTag);
            }
        }
    }

    private void selectLabel(RoomUnit selectedTag) {
        TextView labelView = findLabelView(selectedTag);
        setOptionSelected(labelView, true);
    }

    private TextView findLabelView(RoomUnit selectedTag) {
        if (selectedTag != null) {
            int position = 0;
            TextView selectedView = null;
            for (TextView option : options) {
                Object optionTag = option.getTag();
                // A room matches a view when equals holds against the view's tag. The unlimited
                // view's null tag never matches, and the method returns null if no view matches.
                if (selectedTag.equals(optionTag)) {
                    selectedView = options.get(position);
                    return selectedView;
                } else {
                    position++;
                }
            }
            return selectedView;
        } else {
            // Null stands for unlimited and maps to index 0, where populateOptions puts that view.
            return options.get(0);
        }
    }
}
