/*
 * Base class for the filter cards. The constructor inflates the card layout, and init, which each
 * subclass calls after setting its own fields, finds the views, shows the title, lets the subclass
 * populateOptions and binds the listeners. Option clicks go through OptionClickListener to the
 * subclass's onOptionClicked, and head clicks go through HeadClickListener to toggleExpand. Height
 * changes of the LabelWordWrapView reach the expand icon through HeightListener. refresh runs
 * refreshAll, which drives the hooks loadSelection, updateSelectedText and applySelection, while
 * saveSelection is left entirely to the subclass.
 */
package com.selnebex.xiangzhu.ui.pageblock.filter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.widget.LabelWordWrapView;

import java.util.ArrayList;

public abstract class FilterCardBlock {
    protected TextView filterNameView;
    protected TextView selectedView;
    protected ImageView expandIcon;
    protected LabelWordWrapView wrapView;
    /**
     * Option views in display order, filled by populateOptions. selectUnlimited treats index 0 as
     * the unlimited option, which the subclasses place first.
     */
    protected ArrayList<TextView> options;
    private View cardView;
    private String title;
    private int layoutMode;
    private Context context;
    private View.OnClickListener clickListener;
    private RelativeLayout headView;

    public FilterCardBlock(Context context, int mode, String title) {
        options = new ArrayList<>();
        // One instance is shared by every option, since it only forwards the clicked view to this
        // card.
        clickListener = new OptionClickListener(this);
        this.context = context;
        this.layoutMode = mode;
        this.title = title;
        cardView = View.inflate(this.context, R.layout.scroll_filter_card_unit, null);
    }

    /**
     * The order matters: bindTitle and populateOptions use views that findViews looks up, and
     * bindListeners needs the options that populateOptions has just created.
     */
    protected void init() {

        findViews();

        bindTitle();

        populateOptions();

        bindListeners();
    }

    private void findViews() {
        headView = (RelativeLayout) cardView.findViewById(R.id.card_head);
        filterNameView = (TextView) cardView.findViewById(R.id.filter_name);
        selectedView = (TextView) cardView.findViewById(R.id.filter_selected);
        expandIcon = (ImageView) cardView.findViewById(R.id.expend_icon);
        wrapView = (LabelWordWrapView) cardView.findViewById(R.id.label_wrap_view);
    }

    private void bindTitle() {
        filterNameView.setText(title);
    }

    private void bindListeners() {
        for (int i = 0, j = options.size(); i < j; ++i) {
            options.get(i).setOnClickListener(clickListener);
        }
        headView.setOnClickListener(new HeadClickListener(this));
        wrapView.setOnHeightStateChangedListener(new HeightListener(this));
    }

    public void relayoutLabels() {
        wrapView.expandAll();
    }

    protected abstract void onOptionClicked(TextView button);

    protected TextView createOption(String optionName, Object payload) {
        TextView button = new TextView(context);
        button.setText(optionName);
        button.setTag(payload);
        return button;
    }

    /**
     * Selected options get white text on the selected drawable, and others get black text on the
     * unselected drawable. The colors are ARGB ints with full alpha.
     */
    protected static void setOptionSelected(TextView button, boolean selected) {
        if (selected) {
            button.setTextColor(0xffffffff);
            button.setBackgroundResource(R.drawable.rounded_btn_filter_panel_item_selected);
        } else {
            button.setTextColor(0xff000000);
            button.setBackgroundResource(R.drawable.rounded_btn_filter_panel_item_unselected);
        }
    }

    protected void clearOptionStyles() {
        for (int i = 0, j = options.size(); i < j; ++i) {
            setOptionSelected(options.get(i), false);
        }
    }

    public void refresh() {
        refreshAll();
    }

    /**
     * Simulates a click on index 0, so the subclass's own unlimited handling runs, including the
     * summary text update.
     */
    public void selectUnlimited() {
        onOptionClicked(options.get(0));
    }

    public View getView() {
        return cardView;
    }

    protected void toggleExpand() {
        // Head clicks alternate between showing every line and collapsing, depending on whether
        // any line is currently hidden.
        if (wrapView.hasHiddenLines()) {
            expand();
        } else {
            wrapView.collapse();
            expandIcon.setImageResource(R.drawable.filter_panel_card_down);
        }
    }

    /**
     * Shows every line of options, with the up icon.
     */
    public void expand() {
        wrapView.expandAll();
        expandIcon.setImageResource(R.drawable.filter_panel_card_up);
    }

    protected void refreshAll() {
        // Reloads selected from the holder before the summary and highlights are derived from it.
        // clearOptionStyles must come before applySelection, because applySelection only turns
        // highlights on, so highlights left by earlier clicks would otherwise remain.
        loadSelection();
        updateSelectedText();
        wrapView.expand();
        clearOptionStyles();
        applySelection();
    }

    protected abstract void loadSelection();

    protected abstract void updateSelectedText();

    protected abstract void applySelection();

    protected abstract void populateOptions();

    public abstract void saveSelection();
}
