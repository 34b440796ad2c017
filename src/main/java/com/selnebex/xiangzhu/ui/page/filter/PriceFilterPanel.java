/*
 * Builds a scrollable filter panel fragment with area, total price, unit type and acreage blocks,
 * all fed by the TagHolder from ModelFacade.getPriceSource(). onCreateView inflates the layout,
 * creates and refreshes the blocks, wires the OK, reset and close buttons to this package's
 * listeners and stacks the block views. select opens the panel at a block or closes it. show
 * attaches PriceEntranceStore and refreshes the blocks, and the OK path saves every block and
 * detaches the holder. The area block is handled apart from the others: it is opened with
 * setState(0), saved with commit and cleared with reset.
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
import com.selnebex.xiangzhu.model.contract.TagHolder;
import com.selnebex.xiangzhu.model.facade.ModelFacade;
import com.selnebex.xiangzhu.model.store.PriceEntranceStore;
import com.selnebex.xiangzhu.ui.pageblock.filter.CardFilterBlock;
import com.selnebex.xiangzhu.ui.pageblock.filter.MultiSelectFilterBlock;
import com.selnebex.xiangzhu.ui.pageblock.filter.SizeFilterBlock;
import com.selnebex.xiangzhu.ui.pageblock.filter.ToggleLabelBlock;

import de.greenrobot.event.EventBus;

public class PriceFilterPanel extends FilterPanelBase {
    /**
     * These ids are given to the blocks and matched in scrollToPanel; select ignores 0, so 0 is
     * never a block id.
     */
    public static final int AREA_ID = 1;
    public static final int TOTAL_PRICE_ID = 2;
    public static final int UNIT_TYPE_ID = 3;
    public static final int ACREAGE_ID = 4;
    /**
     * 0 until select picks a block; hide leaves it as it is.
     */
    private int selectedId = 0;
    /**
     * Read by PriceScrollRunnable; it stays null until an id matches in scrollToPanel.
     */
    View selectedView = null;
    private CardFilterBlock areaBlock;
    private SizeFilterBlock totalPriceBlock;
    private ToggleLabelBlock unitTypeBlock;
    private MultiSelectFilterBlock acreageBlock;
    private View panelView;
    /**
     * Package-visible so PriceScrollRunnable can scroll it.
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
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        panelView = inflater.inflate(R.layout.scroll_panel, container, false);
        // The blocks must exist before addBlockViews runs, and findViews must run before the
        // buttons and content layout are used.
        createBlocks();
        findViews();
        bindListeners();
        addBlockViews();
        return panelView;
    }

    private void createBlocks() {
        TagHolder tagSource = ModelFacade.getPriceSource();
        FragmentActivity activity = getActivity();
        // The area block gets no title and null as its last argument, unlike the other three
        // blocks.
        areaBlock = new CardFilterBlock(activity, AREA_ID, tagSource,null);
        totalPriceBlock = new SizeFilterBlock(activity, TOTAL_PRICE_ID, getString(R.string.filter_total_price), tagSource);
        unitTypeBlock = new ToggleLabelBlock(activity, UNIT_TYPE_ID, getString(R.string.filter_unit_type), tagSource);
        acreageBlock = new MultiSelectFilterBlock(activity, ACREAGE_ID, getString(R.string.filter_acreage), tagSource);
        // Refreshes the blocks once at creation; show does this again on each open.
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
        okButton.setOnClickListener(new PriceOkListener(this));
        resetButton.setOnClickListener(new PriceResetListener(this));
        closeButton.setOnClickListener(new PriceCloseListener(this));
    }

    private void addBlockViews() {
        contentLayout.addView(areaBlock.getView());
        contentLayout.addView(totalPriceBlock.getView());
        contentLayout.addView(unitTypeBlock.getView());
        contentLayout.addView(acreageBlock.getView());
    }

    @Override
    public void select(int index) {
        // 0 means no item and is ignored.
        if (index == 0) {
            return;
        }
        // isShown also checks every ancestor, so a panel inside a hidden container takes the show
        // branch.
        if (panelView.isShown()) {
            // Tapping the open item again closes the panel: select(3) twice expands unit type,
            // then hides it.
            if (index == selectedId) {
                hide();
            } else {
                // selectedId is updated after the scroll; the method's parameter shadows the
                // field.
                scrollToPanel(index);
                selectedId = index;
            }
        } else {
            // show comes first, so the blocks are refreshed and visible before one is opened and
            // scrolled to.
            selectedId = index;
            show();
            scrollToPanel(index);
        }
    }

    /**
     * Opens the matching block and records its view; the area block is opened with setState(0)
     * instead of expand. An unmatched id leaves selectedView as it was.
     */
    private void scrollToPanel(int selectedId) {
        switch (selectedId) {
            case AREA_ID:
                selectedView = areaBlock.getView();
                areaBlock.setState(0);
                break;
            case TOTAL_PRICE_ID:
                selectedView = totalPriceBlock.getView();
                totalPriceBlock.expand();
                break;
            case UNIT_TYPE_ID:
                selectedView = unitTypeBlock.getView();
                unitTypeBlock.expand();
                break;
            case ACREAGE_ID:
                selectedView = acreageBlock.getView();
                acreageBlock.expand();
                break;
        }
        // Posted so the scroll runs after this call returns, when the opened block can be laid out
        // and its top is current.
        scrollView.post(new PriceScrollRunnable(this));
    }

    @Override
    public int getVisibility() {
        return panelView.getVisibility();
    }

    @Override
    public void hide() {
        // INVISIBLE hides the panel but keeps its layout space.
        panelView.setVisibility(View.INVISIBLE);
        // Every hide, whether from OK, close or a repeated select, posts this event to the default
        // EventBus.
        EventBus.getDefault().post(new FilterBarResetEvent());
    }

    @Override
    public void show() {
        // Attaches the entrance store to the activity on each open, before the blocks refresh.
        PriceEntranceStore.getInstance().onAttach(getActivity());
        resetBlocks();
        panelView.setVisibility(View.VISIBLE);
    }

    private void resetBlocks() {
        areaBlock.refresh();
        totalPriceBlock.refresh();
        unitTypeBlock.refresh();
        acreageBlock.refresh();
    }


    /**
     * Called by PriceOkListener before hiding. The area block saves through commit and the others
     * through saveSelection, then the holder detaches from the activity.
     */
    final void applyFilters() {
        areaBlock.commit();
        totalPriceBlock.saveSelection();
        unitTypeBlock.saveSelection();
        acreageBlock.saveSelection();
        TagHolder source = ModelFacade.getPriceSource();

        source.onDetach(getActivity());
    }

    /**
     * Calls reset on the area block and selectUnlimited on the others; nothing is saved and the
     * panel stays open.
     */
    final void resetFilters() {
        areaBlock.reset();
        totalPriceBlock.selectUnlimited();
        unitTypeBlock.selectUnlimited();
        acreageBlock.selectUnlimited();
    }

}
