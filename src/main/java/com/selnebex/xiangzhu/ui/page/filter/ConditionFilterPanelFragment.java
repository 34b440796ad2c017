/*
 * Shows a scrollable panel of eight filter blocks over ModelFacade's room source and turns
 * filter-bar taps into showing, switching or hiding sections. onCreateView runs in a fixed order:
 * it builds and refreshes the blocks, finds the layout views, wires the OK, reset and close
 * buttons, and appends the block views to the content layout. select drives visibility and the
 * choice of block to open. showItem records that block in selectedView and posts
 * SelectedViewScrollRunnable to scroll to it. OK calls applyFilter then hide, reset calls
 * resetFilter, and close calls hide.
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
import com.selnebex.xiangzhu.model.contract.CompositeHolder;
import com.selnebex.xiangzhu.model.facade.ModelFacade;
import com.selnebex.xiangzhu.model.store.ConditionConfigStore;
import com.selnebex.xiangzhu.ui.pageblock.filter.BrandFilterBlock;
import com.selnebex.xiangzhu.ui.pageblock.filter.CardFilterBlock;
import com.selnebex.xiangzhu.ui.pageblock.filter.CategoryFilterBlock;
import com.selnebex.xiangzhu.ui.pageblock.filter.ListFilterBlock;
import com.selnebex.xiangzhu.ui.pageblock.filter.MultiSelectFilterBlock;
import com.selnebex.xiangzhu.ui.pageblock.filter.MultiSelectRegionBlock;
import com.selnebex.xiangzhu.ui.pageblock.filter.SizeFilterBlock;
import com.selnebex.xiangzhu.ui.pageblock.filter.ToggleLabelBlock;

import de.greenrobot.event.EventBus;

public class ConditionFilterPanelFragment extends FilterPanelBase{

    /**
     * Section ids handed to the block constructors and to select; 0 is not among them, and select
     * ignores it.
     */
    public static final int UNIT_TYPE_ID = 1;
    public static final int TOTAL_PRICE_ID = 2;
    public static final int ACREAGE_ID = 3;
    public static final int SUBWAY_ID = 4;
    public static final int DELIVER_TIME_ID = 5;
    public static final int BRAND_ID = 6;
    public static final int DELIVER_STANDARD_ID = 7;
    public static final int RESET_ID = 8;

    private View panelView;
    /**
     * Package-visible so SelectedViewScrollRunnable can scroll it.
     */
    ScrollView middleScroll;
    private LinearLayout contentLayout;
    private Button okButton;
    private Button resetButton;
    private Button closeButton;

    private CardFilterBlock basePanel;
    private ToggleLabelBlock unitTypePanel;
    private SizeFilterBlock totalPricePanel;
    private MultiSelectFilterBlock acreagePanel;
    private MultiSelectRegionBlock subwayPanel;
    private ListFilterBlock brandPanel;
    private BrandFilterBlock deliverTimePanel;
    private CategoryFilterBlock deliverStandardPanel;

    /**
     * Id last opened through select, 0 until the first call; the same id again while the panel is
     * shown hides it.
     */
    private int selectedIndex = 0;

    /**
     * Block view that the posted scroll targets; the runnable does nothing while it is null, and
     * ids without a case in showItem leave the previous value.
     */
    View selectedView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        panelView = inflater.inflate(R.layout.scroll_panel, container, false);
        // Blocks are built first because addPanelsToContent needs their views, and findViews
        // precedes bindListeners because the buttons must be found before they get listeners.
        initPanels();
        findViews();
        bindListeners();
        addPanelsToContent();
        return panelView;
    }


    private void initPanels(){
        // Every block is given this one holder and the activity as its context.
        CompositeHolder holder = ModelFacade.getRoomSource();
        FragmentActivity context = getActivity();
        // Blocks get ids 1 to 8 in content order, so basePanel gets UNIT_TYPE_ID, unitTypePanel
        // gets TOTAL_PRICE_ID and so on; showItem uses the same pairing.
        basePanel = new CardFilterBlock(context, UNIT_TYPE_ID, holder, null);
        unitTypePanel = new ToggleLabelBlock(context, TOTAL_PRICE_ID, getString(R.string.filter_unit_type), holder);
        totalPricePanel = new SizeFilterBlock(context, ACREAGE_ID, getString(R.string.filter_total_price), holder);
        acreagePanel = new MultiSelectFilterBlock(context, SUBWAY_ID, getString(R.string.filter_acreage), holder);
        subwayPanel = new MultiSelectRegionBlock(context, DELIVER_TIME_ID, getString(R.string.filter_subway), holder);
        brandPanel = new ListFilterBlock(context, BRAND_ID, getString(R.string.filter_brand), holder);
        deliverTimePanel = new BrandFilterBlock(context, DELIVER_STANDARD_ID, getString(R.string.filter_delivertime), holder);
        deliverStandardPanel = new CategoryFilterBlock(context, RESET_ID, getString(R.string.filter_deliverstandard), holder);
        // Refreshes each block right after construction; show repeats this each time the panel
        // appears.
        refreshItems();
    }

    private void findViews(){
        middleScroll = (ScrollView) panelView.findViewById(R.id.sv_panel_middle);
        contentLayout = (LinearLayout) panelView.findViewById(R.id.ll_panel_content);
        resetButton = (Button) panelView.findViewById(R.id.btn_reset);
        okButton = (Button) panelView.findViewById(R.id.btn_ok);
        closeButton = (Button) panelView.findViewById(R.id.btn_close);
    }

    private void bindListeners(){
        okButton.setOnClickListener(new ConditionOkClickListener(this));
        resetButton.setOnClickListener(new ResetClickListener(this));
        closeButton.setOnClickListener(new CloseClickListener(this));
    }

    /**
     * The order of these calls is the order of the blocks inside contentLayout.
     */
    private void addPanelsToContent(){
        contentLayout.addView(basePanel.getView());
        contentLayout.addView(unitTypePanel.getView());
        contentLayout.addView(totalPricePanel.getView());
        contentLayout.addView(acreagePanel.getView());
        contentLayout.addView(subwayPanel.getView());
        contentLayout.addView(brandPanel.getView());
        contentLayout.addView(deliverTimePanel.getView());
        contentLayout.addView(deliverStandardPanel.getView());
    }

    @Override
    public void select(int id){
        if (id != 0) {
            if (panelView.isShown()) {
                if (id == selectedIndex) {
                    hide();
                } else {
                    // showItem does not read selectedIndex, so updating it after this call has no
                    // effect on which block opens.
                    showItem(id);
                    selectedIndex = id;
                }
            } else {
                selectedIndex = id;
                show();
                showItem(id);
            }
        }
    }

    private void showItem(int id){
        // Only ids 1 to 4 have cases. Ids 5 to 8 leave selectedView unchanged but still post a
        // scroll, which then targets the previously selected block, if any.
        switch (id){
            case UNIT_TYPE_ID:
                selectedView = basePanel.getView();
                // basePanel is set to state 0 rather than expanded like the other cases.
                basePanel.setState(0);
                break;
            case TOTAL_PRICE_ID:
                selectedView = unitTypePanel.getView();
                unitTypePanel.expand();
                break;
            case ACREAGE_ID:
                selectedView = totalPricePanel.getView();
                totalPricePanel.expand();
                break;
            case SUBWAY_ID:
                selectedView = acreagePanel.getView();
                acreagePanel.expand();
                break;
            default:
                break;
        }
        // Posting defers the scroll to a later turn of the UI thread's message queue instead of
        // running it during this call.
        middleScroll.post(new SelectedViewScrollRunnable(this));
    }

    @Override
    public int getVisibility(){
        return panelView.getVisibility();
    }

    @Override
    public void hide(){
        // INVISIBLE keeps the panel's layout space. FilterBarResetEvent is posted on every hide,
        // including the OK path, where it comes before ConditionFilterPanelOkEvent.
        panelView.setVisibility(View.INVISIBLE);
        EventBus.getDefault().post(new FilterBarResetEvent());
    }

    @Override
    public void show(){
        // Runs before refreshItems, so the blocks refresh after the store is attached to the
        // activity; visibility changes last.
        ConditionConfigStore.getInstance().onAttach(getActivity());
        refreshItems();
        panelView.setVisibility(View.VISIBLE);
    }


    private void refreshItems(){
        basePanel.refresh();
        unitTypePanel.refresh();
        totalPricePanel.refresh();
        acreagePanel.refresh();
        subwayPanel.refresh();
        brandPanel.refresh();
        deliverTimePanel.refresh();
        deliverStandardPanel.refresh();
    }

    /**
     * basePanel is committed while the other blocks save their selection, and after all of them
     * the room source is detached from the activity. ConditionOkClickListener calls this before
     * hide.
     */
    public void applyFilter(){
        basePanel.commit();
        unitTypePanel.saveSelection();
        totalPricePanel.saveSelection();
        acreagePanel.saveSelection();
        subwayPanel.saveSelection();
        brandPanel.saveSelection();
        deliverTimePanel.saveSelection();
        deliverStandardPanel.saveSelection();
        ModelFacade.getRoomSource().onDetach(getActivity());
    }

    /**
     * Resets basePanel and moves every other block to its unlimited choice; nothing is saved here,
     * and the panel stays visible.
     */
    public void resetFilter(){
        basePanel.reset();
        unitTypePanel.selectUnlimited();
        totalPricePanel.selectUnlimited();
        acreagePanel.selectUnlimited();
        subwayPanel.selectUnlimited();
        brandPanel.selectUnlimited();
        deliverTimePanel.selectUnlimited();
        deliverStandardPanel.selectUnlimited();
    }

}
