/*
 * Filter panel holding five filter blocks that are all built on the transport ResultHolder from
 * ModelFacade. Selecting a tab shows the panel and scrolls to a block; OK saves every block's
 * selection, hides the panel and posts an OK event; cancel posts a cancel event and hides without
 * saving; reset sets the blocks to unlimited. Blocks are refreshed from the model on creation and
 * each time the panel is shown, and every hide posts FilterBarResetEvent.
 */
package com.selnebex.xiangzhu.ui.pageblock.trafficroom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;
import com.selnebex.xiangzhu.model.event.FilterBarResetEvent;
import com.selnebex.xiangzhu.model.event.TrafficFilterPanelCancleEvent;
import com.selnebex.xiangzhu.model.event.TrafficFilterPanelOkEvent;
import com.selnebex.xiangzhu.model.contract.ResultHolder;
import com.selnebex.xiangzhu.model.facade.ModelFacade;
import com.selnebex.xiangzhu.model.store.TransportationEntranceStore;
import com.selnebex.xiangzhu.ui.pageblock.filter.MultiSelectFilterBlock;
import com.selnebex.xiangzhu.ui.pageblock.filter.SingleSelectEntryBlock;
import com.selnebex.xiangzhu.ui.pageblock.filter.SingleSelectItemBlock;
import com.selnebex.xiangzhu.ui.pageblock.filter.SizeFilterBlock;
import com.selnebex.xiangzhu.ui.pageblock.filter.ToggleLabelBlock;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EViewGroup(R.layout.traffic_room_page_cv_filter_panel)
public class TrafficRoomFilterPanel extends RelativeLayout {

    public static final int TAB_TRIP_TYPE = 1;
    public static final int TAB_TRIP_COST = 2;
    public static final int TAB_UNIT_TYPE = 3;
    public static final int TAB_PRICE_RANGE = 4;
    public static final int TAB_ACREAGE = 5;


    @ViewById(R.id.sv_panel_middle)
    ScrollView scrollView;
    @ViewById(R.id.ll_panel_content)
    LinearLayout contentLayout;
    @ViewById(R.id.btn_reset)
    Button resetButton;
    @ViewById(R.id.btn_ok)
    Button okButton;
    @ViewById(R.id.btn_close)
    Button closeButton;

    @StringRes(R.string.filter_triptype)
    String tripTypeLabel;
    @StringRes(R.string.filter_tripcost)
    String tripCostLabel;
    @StringRes(R.string.filter_pricerange)
    String priceRangeLabel;
    @StringRes(R.string.filter_unit_type)
    String unitTypeLabel;
    @StringRes(R.string.filter_acreage)
    String acreageLabel;

    static final int NO_TAB = -1;
    private SingleSelectEntryBlock tripTypePanel;
    private SingleSelectItemBlock tripCostPanel;
    private ToggleLabelBlock unitTypePanel;
    private SizeFilterBlock priceRangePanel;
    private MultiSelectFilterBlock acreagePanel;
    int pendingIndex = NO_TAB;

    /**
     * Index of the block last opened by selectTab; set back to 0 after OK or cancel, and compared
     * with the next tab index to toggle the panel.
     */
    private int selectedIndex = 0;
    /**
     * Read by ScrollToSelectedRunnable; stays null until showPanel matches an index, and keeps its
     * last value when an unmatched index is given.
     */
    View selectedView = null;

    public TrafficRoomFilterPanel(Context context) {
        this(context, null);
    }

    public TrafficRoomFilterPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrafficRoomFilterPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @AfterViews
    void onViewsReady() {
        // Blocks must be created before they are attached, since attachPanels reads the fields
        // createPanels sets.
        createPanels();
        attachPanels();
    }

    @Click(R.id.btn_ok)
    void onOkClicked() {
        selectedIndex = 0;
        // Selections are saved before hide posts FilterBarResetEvent, and the OK event is posted
        // last, after the panel is already invisible.
        applyFilters();
        hide();
        UserActionRecorder.INSTANCE.searchProject();
        EventBus.getDefault().post(new TrafficFilterPanelOkEvent());
    }

    @Click(R.id.btn_reset)
    void onResetClicked() {
        resetPanels();
    }

    @Click(R.id.btn_close)
    public void onCancelClicked() {
        selectedIndex = 0;
        // Unlike OK, nothing is saved here, and the cancel event is posted before hide posts
        // FilterBarResetEvent.
        EventBus.getDefault().post(new TrafficFilterPanelCancleEvent());
        hide();
    }

    private void createPanels() {
        // One holder is fetched once and handed to all five blocks.
        ResultHolder resultHolder = ModelFacade.getTransportSource();
        Context context = getContext();
        tripTypePanel = new SingleSelectEntryBlock(context, TAB_TRIP_TYPE, tripTypeLabel, resultHolder);
        tripCostPanel = new SingleSelectItemBlock(context, TAB_TRIP_COST, tripCostLabel, resultHolder);
        unitTypePanel = new ToggleLabelBlock(context, TAB_UNIT_TYPE, unitTypeLabel, resultHolder);
        priceRangePanel = new SizeFilterBlock(context, TAB_PRICE_RANGE, priceRangeLabel, resultHolder);
        acreagePanel = new MultiSelectFilterBlock(context, TAB_ACREAGE, acreageLabel, resultHolder);
        initPanelStates();
    }

    private void attachPanels() {
        // Blocks are added to the content layout in this order, which fixes their position inside
        // the scroll view.
        contentLayout.addView(tripTypePanel.getView());
        contentLayout.addView(tripCostPanel.getView());
        contentLayout.addView(unitTypePanel.getView());
        contentLayout.addView(priceRangePanel.getView());
        contentLayout.addView(acreagePanel.getView());
    }

    public void selectTab(int tabIndex) {
        // Example: shown with selectedIndex 2, selectTab(2) hides the panel while selectTab(3)
        // switches to index 3; when hidden, any index is stored, then the panel is refreshed and
        // shown before the block is displayed.
        if (isShown()) {
            if (tabIndex == selectedIndex) {
                hide();
            } else {
                showPanel(tabIndex);
                selectedIndex = tabIndex;
            }
        } else {
            selectedIndex = tabIndex;
            show();
            showPanel(tabIndex);
        }
    }

    private void showPanel(int index) {
        // Only indexes 0 to 3 are mapped, to the trip type, trip cost, unit type and price range
        // blocks; any other index returns before a scroll is posted.
        switch (index) {
            case 0:
                selectedView = tripTypePanel.getView();
                tripTypePanel.relayoutLabels();
                break;
            case 1:
                selectedView = tripCostPanel.getView();
                tripCostPanel.relayoutLabels();
                break;
            case 2:
                selectedView = unitTypePanel.getView();
                unitTypePanel.relayoutLabels();
                break;
            case 3:
                selectedView = priceRangePanel.getView();
                priceRangePanel.relayoutLabels();
                break;
            default:
                return;
        }
        // Posting defers the scroll to a later turn of the UI thread's message queue instead of
        // reading getTop during this call, after relayoutLabels has run.
        scrollView.post(new ScrollToSelectedRunnable(this));
    }

    public void hide() {
        setVisibility(View.INVISIBLE);
        EventBus.getDefault().post(new FilterBarResetEvent());
    }


    public void show() {
        // The entrance store is attached before the blocks refresh, and the panel becomes visible
        // only after refreshing.
        TransportationEntranceStore.getInstance().onAttach(getContext());
        initPanelStates();
        setVisibility(View.VISIBLE);
    }

    private void initPanelStates() {
        tripTypePanel.refresh();
        tripCostPanel.refresh();
        priceRangePanel.refresh();
        unitTypePanel.refresh();
        acreagePanel.refresh();
    }

    public void applyFilters() {
        tripTypePanel.saveSelection();
        tripCostPanel.saveSelection();
        priceRangePanel.saveSelection();
        unitTypePanel.saveSelection();
        acreagePanel.saveSelection();
        // The transport source is detached only after every block has saved its selection.
        ModelFacade.getTransportSource().onDetach(getContext());
    }

    public void resetPanels() {
        // Unlike onOkClicked, this neither calls saveSelection nor hides the panel.
        tripTypePanel.selectUnlimited();
        tripCostPanel.selectUnlimited();
        priceRangePanel.selectUnlimited();
        unitTypePanel.selectUnlimited();
        acreagePanel.selectUnlimited();
    }
}
