/*
 * Mirrors ConditionFilterPanelFragment with four filter blocks over ModelFacade's ticket source
 * and EducationProjectConfigStore. onCreateView builds and refreshes the blocks, finds the layout
 * views, wires OK, reset and close, and then adds the block views to the content layout. select
 * shows, switches or hides sections by id. showItem records the chosen block in selectedView and
 * posts EducationSelectedViewScrollRunnable to scroll to it.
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
import com.selnebex.xiangzhu.model.contract.PlateHolder;
import com.selnebex.xiangzhu.model.facade.ModelFacade;
import com.selnebex.xiangzhu.model.store.EducationProjectConfigStore;
import com.selnebex.xiangzhu.ui.pageblock.filter.BrandFilterBlock;
import com.selnebex.xiangzhu.ui.pageblock.filter.MultiSelectFilterBlock;
import com.selnebex.xiangzhu.ui.pageblock.filter.SizeFilterBlock;
import com.selnebex.xiangzhu.ui.pageblock.filter.ToggleLabelBlock;

import de.greenrobot.event.EventBus;

public class EducationFilterPanelFragment extends FilterPanelBase{

    /**
     * Section ids 1 to 4, one per block and matching showItem's cases; select ignores 0.
     */
    public static final int UNIT_TYPE_ID = 1;
    public static final int TOTAL_PRICE_ID = 2;
    public static final int ACREAGE_ID = 3;
    public static final int DELIVER_TIME_ID = 4;


    private View panelView;
    /**
     * Package-visible for EducationSelectedViewScrollRunnable.
     */
    ScrollView middleScroll;
    private LinearLayout contentLayout;
    private Button okButton;
    private Button resetButton;
    private Button closeButton;

    private ToggleLabelBlock unitTypePanel;
    private SizeFilterBlock totalPricePanel;
    private MultiSelectFilterBlock acreagePanel;
    private BrandFilterBlock deliverTimePanel;


    /**
     * Last id opened through select, 0 until then; the same id again while the panel is shown
     * hides it.
     */
    private int selectedIndex = 0;

    /**
     * Target of the posted scroll; it stays null until a section is shown, and the runnable skips
     * scrolling while it is null.
     */
    View selectedView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        panelView = inflater.inflate(R.layout.scroll_panel, container, false);
        // Blocks must exist before addPanelsToContent, and findViews must run before bindListeners
        // uses the buttons.
        initPanels();
        findViews();
        bindListeners();
        addPanelsToContent();
        return panelView;
    }


    private void initPanels(){
        PlateHolder holder = ModelFacade.getTicketSource();
        FragmentActivity context = getActivity();
        // Each block gets the id of its own constant, so unitTypePanel gets UNIT_TYPE_ID and so
        // on; showItem uses the same pairing.
        unitTypePanel = new ToggleLabelBlock(context, UNIT_TYPE_ID, getString(R.string.filter_unit_type), holder);
        totalPricePanel = new SizeFilterBlock(context, TOTAL_PRICE_ID, getString(R.string.filter_total_price), holder);
        acreagePanel = new MultiSelectFilterBlock(context, ACREAGE_ID, getString(R.string.filter_acreage), holder);
        deliverTimePanel = new BrandFilterBlock(context, DELIVER_TIME_ID, getString(R.string.filter_delivertime), holder);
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
        okButton.setOnClickListener(new EducationOkClickListener(this));
        resetButton.setOnClickListener(new EducationResetClickListener(this));
        closeButton.setOnClickListener(new EducationCloseClickListener(this));
    }

    private void addPanelsToContent(){
        contentLayout.addView(unitTypePanel.getView());
        contentLayout.addView(totalPricePanel.getView());
        contentLayout.addView(acreagePanel.getView());
        contentLayout.addView(deliverTimePanel.getView());
    }

    @Override
    public void select(int id){
        if (id != 0) {
            if (panelView.isShown()) {
                if (id == selectedIndex) {
                    hide();
                } else {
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
        // All four ids have cases; any other id keeps the previous selectedView and still posts
        // the scroll.
        switch (id){
            case UNIT_TYPE_ID:
                selectedView = unitTypePanel.getView();
                unitTypePanel.expand();
                break;
            case TOTAL_PRICE_ID:
                selectedView = totalPricePanel.getView();
                totalPricePanel.expand();
                break;
            case ACREAGE_ID:
                selectedView = acreagePanel.getView();
                acreagePanel.expand();
                break;
            case DELIVER_TIME_ID:
                selectedView = deliverTimePanel.getView();
                deliverTimePanel.expand();
                break;
            default:
                break;
        }
        // Deferred via post, so the scroll runs on a later turn of the UI thread's queue.
        middleScroll.post(new EducationSelectedViewScrollRunnable(this));
    }

    @Override
    public int getVisibility(){
        return panelView.getVisibility();
    }

    @Override
    public void hide(){
        // INVISIBLE keeps the layout space. The reset event is posted on every hide, including
        // after OK, where it comes before EducationFilterPanelOkEvent.
        panelView.setVisibility(View.INVISIBLE);
        EventBus.getDefault().post(new FilterBarResetEvent());
    }

    @Override
    public void show(){
        // The store is attached before refreshItems, so the blocks refresh after it is attached.
        EducationProjectConfigStore.getInstance().onAttach(getActivity());
        refreshItems();
        panelView.setVisibility(View.VISIBLE);
    }


    private void refreshItems(){
        unitTypePanel.refresh();
        totalPricePanel.refresh();
        acreagePanel.refresh();
        deliverTimePanel.refresh();
    }

    /**
     * Saves each block's selection, then detaches the ticket source from the activity;
     * EducationOkClickListener runs this before hide.
     */
    public void applyFilter(){
        unitTypePanel.saveSelection();
        totalPricePanel.saveSelection();
        acreagePanel.saveSelection();
        deliverTimePanel.saveSelection();
        ModelFacade.getTicketSource().onDetach(getActivity());
    }

    /**
     * Sets every block to its unlimited choice without saving anything; the panel stays open.
     */
    public void resetFilter(){
        unitTypePanel.selectUnlimited();
        totalPricePanel.selectUnlimited();
        acreagePanel.selectUnlimited();
        deliverTimePanel.selectUnlimited();
    }

}
