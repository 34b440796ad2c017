/*
 * Builds a scrollable filter panel fragment with five blocks (trip type, trip cost, price range,
 * unit type and acreage), all fed by the ResultHolder from ModelFacade.getTransportSource().
 * onCreateView inflates the layout, creates and refreshes the blocks, wires the OK, reset and
 * close buttons to this package's listeners and stacks the block views. select opens the panel at
 * a block or closes it. show attaches TransportationEntranceStore and refreshes the blocks, and
 * the OK path saves all five blocks and detaches the holder. Every other method reads panelView or
 * the blocks, so none may run before onCreateView.
 */
package com.selnebex.xiangzhu.ui.page.filter;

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
import com.selnebex.xiangzhu.model.contract.ResultHolder;
import com.selnebex.xiangzhu.model.facade.ModelFacade;
import com.selnebex.xiangzhu.model.store.TransportationEntranceStore;
import com.selnebex.xiangzhu.ui.pageblock.filter.MultiSelectFilterBlock;
import com.selnebex.xiangzhu.ui.pageblock.filter.SingleSelectEntryBlock;
import com.selnebex.xiangzhu.ui.pageblock.filter.SingleSelectItemBlock;
import com.selnebex.xiangzhu.ui.pageblock.filter.SizeFilterBlock;
import com.selnebex.xiangzhu.ui.pageblock.filter.ToggleLabelBlock;

import de.greenrobot.event.EventBus;

public class TripFilterPanel extends FilterPanelBase {
    /**
     * Ids 1 to 4 are reused by FilterItemFactory.tripFilterItems; all five are given to the
     * blocks.
     */
    public static final int TRIP_TYPE_ID = 1;
    public static final int TRIP_COST_ID = 2;
    public static final int PRICE_RANGE_ID = 3;
    public static final int UNIT_TYPE_ID = 4;
    public static final int ACREAGE_ID = 5;
    /**
     * 0 until select picks a block; hide does not reset it.
     */
    private int selectedId = 0;
    /**
     * Package-visible; it stays null until scrollToPanel matches an id.
     */
    View selectedView = null;
    private SingleSelectEntryBlock tripTypeBlock;
    private SingleSelectItemBlock tripCostBlock;
    private SizeFilterBlock priceRangeBlock;
    private ToggleLabelBlock unitTypeBlock;
    private MultiSelectFilterBlock acreageBlock;
    private View panelView;
    ScrollView scrollView;
    private LinearLayout contentLayout;
    private Button resetButton;
    private Button okButton;
    private Button closeButton;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable
    ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        panelView = inflater.inflate(R.layout.scroll_panel, container, false);
        // The blocks are created before their views are added, and findViews fills the buttons and
        // layout before they are used.
        createBlocks();
        findViews();
        bindListeners();
        addBlockViews();
        return panelView;
    }

    private void createBlocks() {
        // The same holder feeds all five blocks.
        ResultHolder valid = ModelFacade.getTransportSource();
        FragmentActivity activity = getActivity();
        tripTypeBlock = new SingleSelectEntryBlock(activity, TRIP_TYPE_ID, getString(R.string.filter_triptype), valid);
        tripCostBlock = new SingleSelectItemBlock(activity, TRIP_COST_ID, getString(R.string.filter_tripcost), valid);
        priceRangeBlock = new SizeFilterBlock(activity, PRICE_RANGE_ID, getString(R.string.filter_pricerange), valid);
        unitTypeBlock = new ToggleLabelBlock(activity, UNIT_TYPE_ID, getString(R.string.filter_unit_type), valid);
        acreageBlock = new MultiSelectFilterBlock(activity, ACREAGE_ID, getString(R.string.filter_acreage), valid);
        // Refreshes all blocks once at creation; show repeats this on each open.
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
        okButton.setOnClickListener(new TripOkListener(this));
        resetButton.setOnClickListener(new TripResetListener(this));
        closeButton.setOnClickListener(new TripCloseListener(this));
    }

    private void addBlockViews() {
        // The blocks stack in the same order as their ids, 1 to 5.
        contentLayout.addView(tripTypeBlock.getView());
        contentLayout.addView(tripCostBlock.getView());
        contentLayout.addView(priceRangeBlock.getView());
        contentLayout.addView(unitTypeBlock.getView());
        contentLayout.addView(acreageBlock.getView());
    }

    @Override
    public void select(int index) {
        // 0 means no item and is ignored.
        if (index == 0) return;
        // isShown checks this view and every ancestor, so a panel inside a hidden container takes
        // the show branch.
        if (panelView.isShown()) {
            // Selecting the open item again hides the panel: select(1) twice expands trip type,
            // then closes the panel.
            if (index == selectedId) {
                hide();
            } else {
                // selectedId changes after the scroll; scrollToPanel's parameter shadows the
                // field.
                scrollToPanel(index);
                selectedId = index;
            }
        } else {
            // show runs first, so the blocks are refreshed and visible before one is expanded.
            selectedId = index;
            show();
            scrollToPanel(index);
        }
    }

    /**
     * Expands the block for the id and records its view. Only ids 1 to 4 have a case; any other id
     * expands nothing and keeps the earlier selectedView.
     */
    private void scrollToPanel(int selectedId) {
        switch (selectedId) {
            case TRIP_TYPE_ID:
                selectedView = tripTypeBlock.getView();
                tripTypeBlock.expand();
                break;
            case TRIP_COST_ID:
                selectedView = tripCostBlock.getView();
                tripCostBlock.expand();
                break;
            case PRICE_RANGE_ID:
                selectedView = priceRangeBlock.getView();
                priceRangeBlock.expand();
                break;
            case UNIT_TYPE_ID:
                selectedView = this.unitTypeBlock.getView();
                this.unitTypeBlock.expand();
                break;
        }
        // Posted, so it runs after this call returns rather than during it.
        scrollView.post(new PanelScrollToTopRunnable(this));
    }

    @Override
    public int getVisibility() {
        return panelView.getVisibility();
    }

    @Override
    public void hide() {
        // INVISIBLE hides the panel but keeps its layout space.
        panelView.setVisibility(View.INVISIBLE);
        // Each hide, whether from OK, close or a repeated select, posts this event to the default
        // EventBus.
        EventBus.getDefault().post(new FilterBarResetEvent());
    }

    @Override
    public void show() {
        // Attaches the entrance store to the activity on every open, before the blocks refresh.
        TransportationEntranceStore.getInstance().onAttach(getActivity());
        resetBlocks();
        panelView.setVisibility(View.VISIBLE);
    }

    private void resetBlocks() {
        tripTypeBlock.refresh();
        tripCostBlock.refresh();
        priceRangeBlock.refresh();
        unitTypeBlock.refresh();
        acreageBlock.refresh();
    }

    /**
     * Saves each of the five blocks, then detaches the transport holder from the activity;
     * TripOkListener calls this before hide.
     */
    public void applyFilters() {
        tripTypeBlock.saveSelection();
        tripCostBlock.saveSelection();
        priceRangeBlock.saveSelection();
        unitTypeBlock.saveSelection();
        acreageBlock.saveSelection();
        ResultHolder holder = ModelFacade.getTransportSource();
        holder.onDetach(getActivity());
    }

    /**
     * Puts all five blocks on their unlimited choice; nothing is saved and the panel stays open.
     */
    public void resetFilters() {
        tripTypeBlock.selectUnlimited();
        tripCostBlock.selectUnlimited();
        priceRangeBlock.selectUnlimited();
        unitTypeBlock.selectUnlimited();
        acreageBlock.selectUnlimited();
    }

}
