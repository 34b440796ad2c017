/*
 * Builds a scrollable filter panel fragment with county, school nature, school level and school
 * cost blocks, all fed by the holder from ModelFacade.getScenicSource(). onCreateView inflates the
 * layout, creates and refreshes the blocks, binds the OK, reset and close buttons to this
 * package's listener classes, and stacks the block views in the content layout. select opens the
 * panel at a block or closes it. show attaches EducationSchoolConfigStore and refreshes the
 * blocks, and the OK path saves every block and detaches the holder. Every other method reads
 * panelView or the blocks, so none may run before onCreateView.
 */
package com.selnebex.xiangzhu.ui.page.filter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.event.FilterBarResetEvent;
import com.selnebex.xiangzhu.model.contract.SchoolHolder;
import com.selnebex.xiangzhu.model.facade.ModelFacade;
import com.selnebex.xiangzhu.model.store.EducationSchoolConfigStore;
import com.selnebex.xiangzhu.ui.pageblock.filter.MultiSelectOptionBlock;
import com.selnebex.xiangzhu.ui.pageblock.filter.MultiSelectTagBlock;
import com.selnebex.xiangzhu.ui.pageblock.filter.StyleFilterBlock;
import com.selnebex.xiangzhu.ui.pageblock.filter.TagFilterBlock;

import de.greenrobot.event.EventBus;

public class EducationFilterPanel extends FilterPanelBase {
    public static final int FIRST_ID = 1;
    /**
     * These four ids are passed to the blocks when they are built, matched in scrollToPanel and
     * reused by FilterItemFactory.schoolFilterItems, so a filter bar item's id can be handed
     * straight to select.
     */
    public static final int COUNTY_ID = 2;
    public static final int SCHOOL_NATURE_ID = 3;
    public static final int SCHOOL_LEVEL_ID = 4;
    public static final int SCHOOL_COST_ID = 5;
    /**
     * Id last opened through select; 0 means none yet, and hide does not clear it.
     */
    private int selectedId = 0;
    /**
     * Package-visible so EducationScrollRunnable can read the block to scroll to; it stays null
     * until scrollToPanel first matches an id.
     */
    View selectedView = null;
    private TagFilterBlock countyBlock;
    private StyleFilterBlock costBlock;
    private MultiSelectOptionBlock natureBlock;
    private MultiSelectTagBlock levelBlock;
    private View panelView;
    /**
     * Package-visible so EducationScrollRunnable can scroll it.
     */
    ScrollView scrollView;
    private LinearLayout contentLayout;
    private Button resetButton;
    private Button okButton;
    private Button closeButton;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable
    ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        panelView = inflater.inflate(R.layout.scroll_panel, container, false);
        // Order matters: the blocks must exist before their views are added, and findViews must
        // fill the buttons and content layout before listeners are bound and views added.
        createBlocks();
        findViews();
        bindListeners();
        addBlockViews();
        return panelView;
    }

    private void createBlocks() {
        SchoolHolder holder = ModelFacade.getScenicSource();
        FragmentActivity activity = getActivity();
        countyBlock = new TagFilterBlock(activity, COUNTY_ID, getString(R.string.filter_county), holder);
        natureBlock = new MultiSelectOptionBlock(activity, SCHOOL_NATURE_ID, getString(R.string.filter_schoolnature), holder);
        levelBlock = new MultiSelectTagBlock(activity, SCHOOL_LEVEL_ID, getString(R.string.filter_schoollevel), holder);
        costBlock = new StyleFilterBlock(activity, SCHOOL_COST_ID, getString(R.string.filter_schoolcost), holder);
        // Refreshes every block once at creation; show repeats this each time the panel opens.
        resetBlocks();
    }


    private void findViews() {
        scrollView = (ScrollView) panelView.findViewById(R.id.sv_panel_middle);
        contentLayout = (LinearLayout) panelView.findViewById(R.id.ll_panel_content);
        resetButton = (Button) panelView.findViewById(R.id.btn_reset);
        okButton = (Button) panelView.findViewById(R.id.btn_ok);
        closeButton = (Button) panelView.findViewById(R.id.btn_close);
    }

    private void bindListeners() {

        okButton.setOnClickListener(new EducationOkListener(this));
        resetButton.setOnClickListener(new EducationResetListener(this));
        closeButton.setOnClickListener(new EducationCloseListener(this));
    }

    private void addBlockViews() {
        contentLayout.addView(countyBlock.getView());
        contentLayout.addView(natureBlock.getView());
        contentLayout.addView(levelBlock.getView());
        contentLayout.addView(costBlock.getView());
    }

    @Override
    public void select(int index) {
        // Id 0 is ignored, so it can stand for no selection.
        if (index == 0) {
            return;
        }
        // isShown is true only when this view and every ancestor are visible, so a panel inside a
        // hidden container also takes the show branch.
        if (panelView.isShown()) {
            // Choosing the open block again closes the panel: select(2) twice opens at the county
            // block, then hides it.
            if (index == selectedId) {
                hide();
            } else {
                // scrollToPanel runs before selectedId changes; its parameter shadows the field,
                // so the field is not read there.
                scrollToPanel(index);
                selectedId = index;
            }
        } else {
            // show runs before scrollToPanel, so the blocks are refreshed and the panel is visible
            // before the chosen block expands and is scrolled to.
            selectedId = index;
            show();
            scrollToPanel(index);
        }
    }

    /**
     * Expands the block whose id matches and records its view. An id with no case expands nothing
     * and keeps the earlier selectedView, so the posted scroll returns to that block, or does
     * nothing if none was set.
     */
    private void scrollToPanel(int selectedId) {
        switch (selectedId) {
            case COUNTY_ID:
                selectedView = countyBlock.getView();
                countyBlock.expand();
                break;
            case SCHOOL_COST_ID:
                selectedView = costBlock.getView();
                costBlock.expand();
                break;
            case SCHOOL_NATURE_ID:
                selectedView = natureBlock.getView();
                natureBlock.expand();
                break;
            case SCHOOL_LEVEL_ID:
                selectedView = levelBlock.getView();
                levelBlock.expand();
                break;
        }
        // Posted rather than run now, so the scroll happens after this call returns and the
        // expanded block can be laid out before its top is read.
        scrollView.post(new EducationScrollRunnable(this));
    }

    @Override
    public int getVisibility() {
        return panelView.getVisibility();
    }

    @Override
    public void hide() {
        // INVISIBLE hides the panel but keeps its layout space, unlike GONE.
        panelView.setVisibility(View.INVISIBLE);
        // Every hide, whether from OK, close or a repeated select, posts this event to the default
        // EventBus.
        EventBus.getDefault().post(new FilterBarResetEvent());
    }

    @Override
    public void show() {
        // Attaches the config store to the activity on every open, before the blocks refresh.
        EducationSchoolConfigStore.getInstance().onAttach(getActivity());
        resetBlocks();
        panelView.setVisibility(View.VISIBLE);
    }

    private void resetBlocks() {
        countyBlock.refresh();
        natureBlock.refresh();
        levelBlock.refresh();
        costBlock.refresh();
    }

    /**
     * Saves each block's current selection, then detaches the source holder from the activity;
     * EducationOkListener calls this before hiding the panel.
     */
    public void applyFilters() {
        countyBlock.saveSelection();
        natureBlock.saveSelection();
        levelBlock.saveSelection();
        costBlock.saveSelection();
        SchoolHolder source = ModelFacade.getScenicSource();
        source.onDetach(getActivity());
    }

    /**
     * Same steps as applyFilters, but detaches with the caller's Context instead of getActivity().
     */
    public void applyFiltersInContext(Context context) {
        countyBlock.saveSelection();
        natureBlock.saveSelection();
        levelBlock.saveSelection();
        costBlock.saveSelection();
        SchoolHolder source = ModelFacade.getScenicSource();
        source.onDetach(context);
    }


    /**
     * Puts every block on its unlimited choice; nothing is saved here and the panel stays open,
     * since saveSelection runs only in the apply methods.
     */
    public void resetFilters() {
        countyBlock.selectUnlimited();
        natureBlock.selectUnlimited();
        levelBlock.selectUnlimited();
        costBlock.selectUnlimited();
    }


}
