/*
 * Shows a route summary at the bottom of the traffic screen: a project card, up to three option
 * tabs and two text lines describing one route. showRouteData records the travel mode and relabels
 * the tabs for it. After that, tab clicks act only in transit mode: they highlight the clicked
 * tab, and the first tab also writes the first line of the stored TransitRouteResult into the two
 * text lines. That result arrives separately through setTransitRouteResult, so it must be set
 * before the first tab is clicked in transit mode.
 */
package com.selnebex.xiangzhu.ui.pageblock.trafficroom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.ui.view.card.BuildingCard;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.traffic_room_page_cv_bottom_route_panel)
public class BottomRoutePanel extends LinearLayout {

    /**
     * These are the mode codes that showRouteData accepts. RoutePlanPanel numbers its modes
     * differently, so the two sets of constants cannot be mixed.
     */
    public static final int MODE_WALKING = 0;
    public static final int MODE_TRANSIT = 1;
    public static final int MODE_DRIVING = 2;

    @ViewById(R.id.tab01)
    TextView tabFirst;
    @ViewById(R.id.tab02)
    TextView tabSecond;
    @ViewById(R.id.tab03)
    TextView tabThird;
    @ViewById(R.id.trafficTypeImage)
    ImageView trafficTypeIcon;
    @ViewById(R.id.line01)
    TextView firstLineView;
    @ViewById(R.id.line02)
    TextView secondLineView;
    @ViewById(R.id.trafficProjectCard)
    BuildingCard projectCard;
    @ViewById(R.id.displayList)
    Button displayListButton;

    private TransitRouteResult transitRouteResult;
    /**
     * Holds the mode last passed to showRouteData. It is -1 until then, which matches no mode, so
     * tab clicks do nothing before the first call.
     */
    private int selectedMode = -1;

    public BottomRoutePanel(Context context) {
        this(context, null);
    }

    public BottomRoutePanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomRoutePanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @AfterViews
    void afterViews(){

    }

    /**
     * 显示路线规划数据
     * @param projectBrief
     * @param mode
     */
    public void showRouteData(ProjectBrief projectBrief, int mode) {
        projectCard.setProjectBrief(projectBrief);
        // The mode is stored even when it matches no case below; the tab labels then keep whatever
        // the previous call set.
        selectedMode = mode;
        switch (mode) {
            case MODE_WALKING:
                showWalkTabs();
                break;
            case MODE_TRANSIT:
                showTransitTabs();
                break;
            case MODE_DRIVING:
                showDrivingTabs();
                break;
        }
    }


    /**
     * 步行路线结果的Tabs
     */
    private void showWalkTabs() {
        tabFirst.setText("步行");
        // INVISIBLE rather than GONE keeps the layout space of the hidden tabs.
        tabSecond.setVisibility(INVISIBLE);
        tabThird.setVisibility(INVISIBLE);
    }

    /**
     * 公交路线结果的Tabs
     */
    private void showTransitTabs() {
        tabFirst.setText("最少时间");
        tabSecond.setText("最少换乘");
        tabThird.setText("最少步行");
        // These two tabs are made visible again because the walking and driving modes hide them.
        tabSecond.setVisibility(VISIBLE);
        tabThird.setVisibility(VISIBLE);
    }

    /**
     * 驾车路线结果的Tabs
     */
    private void showDrivingTabs() {
        tabFirst.setText("私家车");
        tabSecond.setVisibility(INVISIBLE);
        tabThird.setVisibility(INVISIBLE);
    }

    @Click(R.id.tab01)
    void onTabFirstClick() {

        if (selectedMode == MODE_TRANSIT) {
            // Gray marks the selected tab, and the other two are cleared so only one tab appears
            // selected.
            tabFirst.setBackgroundResource(R.color.gray);
            tabSecond.setBackgroundResource(R.color.transparent);
            tabThird.setBackgroundResource(R.color.transparent);

            List<TransitRouteLine> lines = transitRouteResult.getRouteLines();
            // With no route lines, the two text lines keep their previous text, although the tab
            // highlight has already changed above.
            if (lines.size() != 0) {
                // Only the first route line is shown, in whatever order the result holds its
                // lines.
                TransitRouteLine routeLine = lines.get(0);
                String line01 = routeLine.getTitle();
                String line02 = String.format("%f公里 约%d分钟",
                        routeLine.getDistance(), routeLine.getDuration());
                firstLineView.setText(line01);
                secondLineView.setText(line02);
            }

        }
    }

    @Click(R.id.tab02)
    void onTabSecondClick() {
        if (selectedMode == MODE_TRANSIT) {
            tabFirst.setBackgroundResource(R.color.transparent);
            tabSecond.setBackgroundResource(R.color.gray);
            tabThird.setBackgroundResource(R.color.transparent);
        }
    }

    @Click(R.id.tab03)
    void onTabThirdClick() {
        if (selectedMode == MODE_TRANSIT) {
            tabFirst.setBackgroundResource(R.color.transparent);
            tabSecond.setBackgroundResource(R.color.transparent);
            tabThird.setBackgroundResource(R.color.gray);
        }
    }

    @Click(R.id.routeInfo)
    void onRouteInfoClick() {

    }

    @Click(R.id.displayList)
    void onDisplayListClick(){

    }

    public void setTransitRouteResult(TransitRouteResult transitRouteResult) {
        this.transitRouteResult = transitRouteResult;
    }
}
