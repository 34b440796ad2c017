/*
 * Shows the result of a walking, transit or driving route search as a tab strip above a pager of
 * route pages, with a project card below. Each show method records the mode, fills pageViews from
 * a route adapter, notifies the pager adapter and reports the first route line to the presenter,
 * so setPresenter must be called before any of them. Tabs and pager are linked in both directions:
 * selecting a tab moves the pager through RoutePlanTabListener, and swiping a page moves the tab
 * strip. Clicks on a page go to TransitDisplayClickListener or DrivingDisplayClickListener, which
 * read this panel's fields directly.
 */
package com.selnebex.xiangzhu.ui.pageblock.trafficroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;
import com.selnebex.xiangzhu.prsenter.map.RouteLineAdapter;
import com.selnebex.xiangzhu.prsenter.map.TrafficRoutePresenter;
import com.selnebex.xiangzhu.prsenter.map.TransitRouteAdapter;
import com.selnebex.xiangzhu.prsenter.map.WalkingRouteAdapter;
import com.selnebex.xiangzhu.ui.activity.DetailedInformationActivity;
import com.selnebex.xiangzhu.ui.view.card.BuildingCard;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.traffic_room_page_cv_route_plan_panel)
public class RoutePlanPanel extends LinearLayout {

    /**
     * These mode codes are stored in routeMode, and their numbering differs from
     * BottomRoutePanel's constants.
     */
    public static final int MODE_TRANSIT = 0;
    public static final int MODE_DRIVING = 1;
    public static final int MODE_WALKING = 2;

    @ViewById(R.id.tl)
    TabLayout tabLayout;
    @ViewById(R.id.viewpager)
    ViewPager viewPager;
    @ViewById(R.id.trafficProjectCard)
    BuildingCard projectCard;
    @ViewById(R.id.displayList)
    TextView displayListButton;

    TrafficRoutePresenter presenter;
    TransitRouteAdapter transitPlan;
    /**
     * Holds one extractor per transit tab, in tab order. TransitDisplayClickListener indexes this
     * list by the pager's current page, so its order must match the tabs added in
     * showTransitRoute.
     */
    List<TransitRouteAdapter.RouteLinesExtractor> transitLineSources;
    RouteLineAdapter drivingPlan;
    WalkingRouteAdapter walkingPlan;
    public int routeMode;
    /**
     * Passed on unchanged when a transit page is clicked; nothing in this panel sets it.
     */
    public String routeKey;

    /**
     * Holds the route page views, rebuilt by each show method before the pager adapter is
     * notified.
     */
    ArrayList<View> pageViews = new ArrayList<>();
    View.OnClickListener transitLineClickListener = new TransitDisplayClickListener(this);
    View.OnClickListener drivingLineClickListener = new DrivingDisplayClickListener(this);

    public RoutePlanPanel(Context context) {
        this(context, null);
    }

    public RoutePlanPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoutePlanPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Although it is written after the constructors, this initializer runs with the other field
     * initializers right after the LinearLayout constructor, so the adapter exists before
     * afterViews.
     */
    private PagerAdapter pagerAdapter = new RoomPageAdapter(this);

    @AfterViews
    void afterViews() {
        projectCard.requestFocus();
        // Must run before showTransitRoute, which hands this list to the transit adapter.
        buildTransitLineSources();
        tabLayout.setOnTabSelectedListener(new RoutePlanTabListener(this));
        // Keeps the selected tab in step with page swipes, while RoutePlanTabListener moves the
        // pager when a tab is selected.
        TabLayout.TabLayoutOnPageChangeListener pageChangeListener =
                new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setAdapter(pagerAdapter);
        projectCard.requestFocus();
    }

    private void buildTransitLineSources() {
        transitLineSources = new ArrayList<>();
        transitLineSources.add(new TransitRouteSorter(this));
        transitLineSources.add(new TransitRouteTimeSorter(this));
        transitLineSources.add(new TransitRoutePriceSorter(this));
    }

    public void setPresenter(TrafficRoutePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 显示步行路线规划结果
     * @param walkingRouteResult 规划结果
     */
    public void showWalkingRoute(WalkingRouteResult walkingRouteResult, ProjectBrief brief) {
        routeMode = MODE_WALKING;
        // The panel itself becomes visible even for a null result; only the tabs and the pager are
        // then hidden.
        setVisibility(VISIBLE);
        tabLayout.setVisibility(VISIBLE);
        viewPager.setVisibility(VISIBLE);

        if (walkingRouteResult == null) {
            tabLayout.setVisibility(GONE);
            viewPager.setVisibility(GONE);
        } else {
            setTrafficProjectCardData(brief);
            tabLayout.removeAllTabs();
            tabLayout.addTab(tabLayout.newTab().setText("步行"));

            walkingPlan = new WalkingRouteAdapter(getContext(), walkingRouteResult);
            // brief must be non-null whenever the result is, because its TimeCost is read here.
            walkingPlan.setDuration(brief.TimeCost);
            pageViews.clear();
            // Walking shows a single page and, unlike the other modes, gets no click listener.
            View view = walkingPlan.getView(viewPager, 0, R.drawable.default_image);
            view.requestFocus();
            pageViews.add(view);

            // The first walking line is reported as the current one, matching page 0, which the
            // pager shows.
            presenter.onWalkingLineClicked(walkingPlan.getItem(0));
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示地铁换乘路线规划结果
     * @param result 规划结果
     * @param brief
     */
    public void showTransitRoute(TransitRouteResult result, ProjectBrief brief) {
        routeMode = MODE_TRANSIT;
        setVisibility(VISIBLE);
        tabLayout.setVisibility(VISIBLE);
        viewPager.setVisibility(VISIBLE);

        if (result == null) {
            tabLayout.setVisibility(GONE);
            viewPager.setVisibility(GONE);
        } else {
            setTrafficProjectCardData(brief);
            tabLayout.removeAllTabs();
            tabLayout.addTab(tabLayout.newTab().setText("地铁优先"));
            tabLayout.addTab(tabLayout.newTab().setText("少换乘"));
            tabLayout.addTab(tabLayout.newTab().setText("少步行"));

            // The three pages come from the adapter at indexes 0 to 2, one per tab. They share one
            // click listener, which looks up the current page itself.
            transitPlan = new TransitRouteAdapter(getContext(), result, transitLineSources);
            transitPlan.setDuration(brief.TimeCost);
            pageViews.clear();
            View view = transitPlan.getView(viewPager, 0, R.drawable.default_image);
            view.setOnClickListener(transitLineClickListener);
            view.requestFocus();
            pageViews.add(view);
            View view2 = transitPlan.getView(viewPager, 1, R.drawable.default_image);
            view2.setOnClickListener(transitLineClickListener);
            pageViews.add(view2);
            view2.requestFocus();
            View view3 = transitPlan.getView(viewPager, 2, R.drawable.default_image);
            view3.setOnClickListener(transitLineClickListener);
            view3.requestFocus();
            pageViews.add(view3);

            pagerAdapter.notifyDataSetChanged();
            // Reports the adapter's item 0 as the current line, matching the first tab.
            presenter.onTransitLineClicked(transitPlan.getItem(0));
        }
    }

    /**
     * 显示驾车路线规划结果
     * @param result 规划结果
     * @param brief
     */
    public void showDrivingRoute(DrivingRouteResult result, ProjectBrief brief) {
        routeMode = MODE_DRIVING;
        setVisibility(VISIBLE);
        tabLayout.setVisibility(VISIBLE);
        viewPager.setVisibility(VISIBLE);

        if (result == null) {
            tabLayout.setVisibility(GONE);
            viewPager.setVisibility(GONE);
        } else {
            setTrafficProjectCardData(brief);
            tabLayout.removeAllTabs();
            tabLayout.addTab(tabLayout.newTab().setText("私家车"));

            drivingPlan = new RouteLineAdapter(getContext(), result);
            // Driving shows one page, so the driving click listener always reads item 0.
            drivingPlan.setMinutes(brief.TimeCost);
            pageViews.clear();
            View view = drivingPlan.getView(viewPager, 0, R.drawable.default_image);
            view.setOnClickListener(drivingLineClickListener);
            view.requestFocus();
            pageViews.add(view);
            presenter.onDrivingLineClicked(drivingPlan.getItem(0));
            pagerAdapter.notifyDataSetChanged();
        }
    }

    public void hide() {
        this.setVisibility(GONE);
    }

    private void setTrafficProjectCardData(ProjectBrief brief) {
        projectCard.setProjectBrief(brief);
    }

    @Click(R.id.enterpriseName)
    void onDetailClick() {
        // The card's brief comes from the last show call that had a non-null result. If no brief
        // was ever set, the click does nothing.
        ProjectBrief item = projectCard.getProjectBrief();
        if (item != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("InfoTypeId", 1110);
            // The detail screen is opened for the project's Id, and the project's Name is then
            // recorded through UserActionRecorder.
            bundle.putLong("SearchId", item.Id);
            bundle.putInt("entranceType", 3);
            Intent intent = new Intent(getContext(), DetailedInformationActivity.class);
            intent.putExtras(bundle);
            getContext().startActivity(intent);
            UserActionRecorder.INSTANCE.recordProperty(item.Name);
        }
    }

    @Click(R.id.displayList)
    void onCloseClick() {
        // The display-list control hands over to the presenter's project list.
        presenter.openProjectList();
    }

}
