/*
 * Bottom panel that shows the route to a selected project in transit, driving or walking mode.
 * Each show method records the mode, makes the panel visible and fills the project card. It then
 * either hides the tabs and pager when the adapter or its result is missing, or rebuilds pageViews
 * and hands the presenter the matching route provider. Transit builds three pages tied to three
 * tabs, while walking and driving build one page and hide the tabs. setPresenter must run before
 * any show method or tab click, because they call the presenter without a null check.
 */
package com.selnebex.xiangzhu.prsenter.second;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;
import com.selnebex.xiangzhu.prsenter.second.route.DrivingRouteAdapter;
import com.selnebex.xiangzhu.prsenter.second.route.TransitRouteAdapter;
import com.selnebex.xiangzhu.prsenter.second.route.WalkingRouteAdapter;
import com.selnebex.xiangzhu.prsenter.second.route2.DrivingRouteProvider;
import com.selnebex.xiangzhu.prsenter.second.route2.SubwayFirstTransitRouteProvider;
import com.selnebex.xiangzhu.prsenter.second.route2.FewestStepsTransitRouteProvider;
import com.selnebex.xiangzhu.prsenter.second.route2.LeastWalkingTransitRouteProvider;
import com.selnebex.xiangzhu.prsenter.second.route2.WalkingRouteProvider;
import com.selnebex.xiangzhu.ui.activity.DetailedInformationActivity;
import com.selnebex.xiangzhu.ui.view.card.BuildingCard;
import com.selnebex.xiangzhu.utils.DensityUtil;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.traffic_room_page_cv_route_plan_panel)
public class RoutePlanPanel extends LinearLayout {

    /**
     * Values for mode. Only MODE_TRANSIT lets the tab handlers act.
     */
    public static final int MODE_TRANSIT = 0;
    public static final int MODE_DRIVING = 1;
    public static final int MODE_WALKING = 2;

    @ViewById(R.id.tl)
    LinearLayout tabContainer;
    @ViewById(R.id.viewpager)
    ViewPager viewPager;
    @ViewById(R.id.trafficProjectCard)
    BuildingCard projectCard;
    @ViewById(R.id.displayList)
    TextView displayText;
    @ViewById(R.id.tab1)
    Button tab1Button;
    @ViewById(R.id.tab2)
    Button tab2Button;
    @ViewById(R.id.tab3)
    Button tab3Button;

    /**
     * Target of every route request made by the panel and its listeners.
     */
    RouteSearchPresenter presenter;

    /**
     * Each show method sets this first. Tab clicks are ignored unless it equals MODE_TRANSIT.
     */
    public int mode;

    /**
     * Not assigned in this class, so it stays null until set from outside. onNavigateClick and
     * RouteItemClickListener pass it to the presenter.
     */
    public String destinationName;

    /**
     * Backing list for RoutePagerAdapter. Each show method clears and refills it: one page for
     * walking or driving, three for transit.
     */
    ArrayList<View> pageViews;

    /**
     * One shared listener for all three transit pages. It picks the provider from the pager's
     * current index, not from the tapped view.
     */
    View.OnClickListener routeItemClickListener;

    View.OnClickListener closeClickListener;

    /**
     * Built in the constructor and attached to the pager once in initPanel.
     */
    private PagerAdapter pagerAdapter;


    public RoutePlanPanel(Context context) {
        this(context, null);
    }

    public RoutePlanPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here. The list, listeners and adapter exist before any view is
     * injected.
     */
    public RoutePlanPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.pageViews = new ArrayList<>();
        this.routeItemClickListener = new RouteItemClickListener(this);
        this.closeClickListener = new CloseClickListener(this);
        this.pagerAdapter = new RoutePagerAdapter(this);
    }

    @AfterViews
    void initPanel() {
        this.setBackgroundColor(getResources().getColor(R.color.transparent));
        this.projectCard.requestFocus();
        // Later show methods never reattach the adapter; they only refill pageViews and notify it.
        this.viewPager.setAdapter(pagerAdapter);
        this.projectCard.requestFocus();
    }

    /**
     * Tab index, pager page and provider must match: tab1 is page 0 and subway first, tab2 is page 1
     * and fewest steps, tab3 is page 2 and least walking.
     */
    @Click(R.id.tab1)
    void onTab1Click() {
        // Outside transit mode there is only one page, so the tab does nothing.
        if (mode == MODE_TRANSIT) {
            tabContainer.setBackgroundResource(R.drawable.route_plane_panel_tab1);
            viewPager.setCurrentItem(0);
            presenter.showTransitRoute(new SubwayFirstTransitRouteProvider());
        }
    }

    @Click(R.id.tab2)
    void onTab2Click() {
        if (mode == MODE_TRANSIT) {
            tabContainer.setBackgroundResource(R.drawable.route_plane_panel_tab2);
            viewPager.setCurrentItem(1);
            presenter.showTransitRoute(new FewestStepsTransitRouteProvider());
        }
    }

    @Click(R.id.tab3)
    void onTab3Click() {
        if (mode == MODE_TRANSIT) {
            tabContainer.setBackgroundResource(R.drawable.route_plane_panel_tab3);
            viewPager.setCurrentItem(2);
            presenter.showTransitRoute(new LeastWalkingTransitRouteProvider());
        }
    }

    public void setPresenter(RouteSearchPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Walking view: a single page with a narrow walking-style tab strip and no tab buttons.
     */
    public void showWalkingRoute(WalkingRouteAdapter walkingAdapter,
                                 ProjectBrief projectBrief) {
        // Mode and visibility are set before the null check. A missing result therefore still
        // shows the panel and its project card.
        mode = MODE_WALKING;
        this.setVisibility(View.VISIBLE);
        tabContainer.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);

        setTrafficProjectCardData(projectBrief);
        // On this early return pageViews is not cleared and the adapter is not notified. The
        // hidden pager keeps its previous pages.
        if (walkingAdapter == null || walkingAdapter.getRouteResult() == null) {
            tabContainer.setVisibility(GONE);
            viewPager.setVisibility(GONE);
            return;
        }
        // The cast requires tabContainer's params to be LinearLayout.LayoutParams, which means a
        // LinearLayout parent.
        LayoutParams layoutParams = (LayoutParams) tabContainer.getLayoutParams();
        // Single-mode strip width of 130 dp. Transit widens it to 270 dp to fit three tabs.
        layoutParams.width = DensityUtil.dp2px(130f);
        tabContainer.setLayoutParams(layoutParams);
        tabContainer.setBackgroundResource(R.drawable.route_plane_panel_walking);
        tab1Button.setVisibility(GONE);
        tab2Button.setVisibility(GONE);
        tab3Button.setVisibility(GONE);
        pageViews.clear();
        // Once a result exists, projectBrief must be non-null, because its TimeCost is read here.
        View walkingView = walkingAdapter.createView(getContext(), viewPager, projectBrief.TimeCost, new WalkingRouteProvider());
        walkingView.requestFocus();
        pageViews.add(walkingView);
        presenter.showWalkingRoute(new WalkingRouteProvider());
        // Runs after the list is refilled. The adapter's POSITION_NONE makes the pager drop the
        // old page and show the new one.
        pagerAdapter.notifyDataSetChanged();
    }

    public void showTransitRoutes(TransitRouteAdapter transitRouteAdapter,
                                  ProjectBrief projectBrief) {
        mode = MODE_TRANSIT;
        this.setVisibility(View.VISIBLE);
        tabContainer.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);

        setTrafficProjectCardData(projectBrief);

        if (transitRouteAdapter == null || transitRouteAdapter.getRouteResult() == null) {
            tabContainer.setVisibility(GONE);
            viewPager.setVisibility(GONE);
            return;
        }

        // Restores tab buttons that an earlier walking or driving view hid.
        this.tab1Button.setVisibility(View.VISIBLE);
        this.tab2Button.setVisibility(View.VISIBLE);
        this.tab3Button.setVisibility(View.VISIBLE);
        LayoutParams layoutParams = (LayoutParams) tabContainer.getLayoutParams();
        layoutParams.width = DensityUtil.dp2px(270f);
        tabContainer.setLayoutParams(layoutParams);
        tabContainer.setBackgroundResource(R.drawable.route_plane_panel_tab1);
        // RouteItemClickListener's index switch depends on the order pages are added here.
        // Reordering them changes which provider a tap sends.
        pageViews.clear();
        View subwayView0 = transitRouteAdapter.createSubwayView(true, getContext(), viewPager, R.drawable.traffic_types_transit, projectBrief.TimeCost, new SubwayFirstTransitRouteProvider());
        // All three pages share one listener, which reads viewPager's current item.
        subwayView0.setOnClickListener(this.routeItemClickListener);
        subwayView0.requestFocus();
        pageViews.add(subwayView0);
        View subwayView1 = transitRouteAdapter.createSubwayView(false, getContext(), viewPager, R.drawable.traffic_types_transit_bus, projectBrief.TimeCost, new FewestStepsTransitRouteProvider());
        subwayView1.setOnClickListener(this.routeItemClickListener);
        pageViews.add(subwayView1);
        subwayView1.requestFocus();
        View subwayView3 = transitRouteAdapter.createSubwayView(false, getContext(), viewPager, R.drawable.traffic_types_walking, projectBrief.TimeCost, new LeastWalkingTransitRouteProvider());
        subwayView3.setOnClickListener(this.routeItemClickListener);
        subwayView3.requestFocus();
        pageViews.add(subwayView3);
        // Notifies before setCurrentItem so the pager already knows three pages exist when page 0
        // is selected.
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0);
        // Starts on subway first to match the tab1 background set above.
        presenter.showTransitRoute(new SubwayFirstTransitRouteProvider());
    }

    /**
     * Driving view: same flow as showWalkingRoute, but with the driving background and a
     * DrivingRouteProvider.
     */
    public void showDrivingRoute(DrivingRouteAdapter drivingRouteAdapter,
                                 ProjectBrief projectBrief) {
        mode = MODE_DRIVING;
        this.setVisibility(View.VISIBLE);
        tabContainer.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);

        setTrafficProjectCardData(projectBrief);
        if (drivingRouteAdapter == null || drivingRouteAdapter.getRouteResult() == null) {
            tabContainer.setVisibility(GONE);
            viewPager.setVisibility(GONE);
            return;
        }

        LayoutParams layoutParams = (LayoutParams) tabContainer.getLayoutParams();
        layoutParams.width = DensityUtil.dp2px(130f);
        tabContainer.setLayoutParams(layoutParams);
        tabContainer.setBackgroundResource(R.drawable.route_plane_panel_driving);
        tab1Button.setVisibility(GONE);
        tab2Button.setVisibility(GONE);
        tab3Button.setVisibility(GONE);
        pageViews.clear();
        View driving = drivingRouteAdapter.createView(getContext(), this.viewPager, projectBrief.TimeCost, new DrivingRouteProvider());
        driving.requestFocus();
        pageViews.add(driving);
        presenter.showDrivingRoute(new DrivingRouteProvider());
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Only hides the panel. The mode, pageViews and project card keep their values until the next
     * show call.
     */
    public void hidePanel() {
        this.setVisibility(View.GONE);
    }

    private void setTrafficProjectCardData(ProjectBrief projectBrief) {
        projectCard.setProjectBrief(projectBrief);
    }

    @Click(R.id.detail)
    void onDetailClick() {
        // Does nothing until a show method has put a project on the card.
        ProjectBrief projectBrief = projectCard.getProjectBrief();
        if (projectBrief != null) {
            Bundle projectInfoBundle = new Bundle();
            // Extras for the detail screen: fixed InfoTypeId and entranceType values, plus the
            // project's Id as SearchId.
            projectInfoBundle.putInt("InfoTypeId", 1110);

            projectInfoBundle.putLong("SearchId", projectBrief.Id);
            projectInfoBundle.putInt("entranceType", 3);
            Intent intent = new Intent(getContext(),
                    DetailedInformationActivity.class);
            intent.putExtras(projectInfoBundle);
            getContext().startActivity(intent);
            UserActionRecorder.INSTANCE.recordProperty(projectBrief.Name);
        }
    }

    @Click(R.id.route_action)
    void onNavigateClick() {
        // Sends destinationName as currently stored, which is null unless assigned from outside.
        presenter.showProjectList(destinationName);
    }
}
