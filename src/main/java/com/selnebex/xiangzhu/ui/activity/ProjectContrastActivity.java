/*
 * Shows a side-by-side comparison of the projects whose ids arrive in the "ProjectIdList" extra.
 * It has a row of picture cells, a grid of text cells, and a three-item tab bar that chooses which
 * set of text cells fills the grid. initViews wires the title, links the two horizontal scroll
 * views, sets up the adapters and starts loadContrastData. loadContrastData reads the indicators
 * off the UI thread, builds one picture list and three tab lists, and hands them to showCells.
 * showCells stores the tab lists and selects the first tab; each tab click copies its list into
 * contentCells, the list behind the content grid.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ContrastCell;
import com.selnebex.xiangzhu.model.bean.ProjectIndicators;
import com.selnebex.xiangzhu.model.db.beangenerator.ProjectIndicatorsReader;
import com.selnebex.xiangzhu.ui.adapter.ContrastCellBuilder;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;
import com.selnebex.xiangzhu.utils.adapter.BaseListAdapter;
import com.selnebex.xiangzhu.widget.MonitorHorizontalScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * @Description: 比较项目
 */
@EActivity(R.layout.activity_project_contrast)
public class ProjectContrastActivity extends BaseActivity {

    @ViewById(R.id.root) ViewGroup rootView;
    /**
     * 标题栏
     */
    @ViewById(R.id.baseTitlePage) BaseTitlePage titleBar;
    /**
     * 左侧标签栏
     */
    @ViewById(R.id.left_tab_bar) LinearLayout tabBar;
    /**
     * 左侧标签栏第一项布局
     */
    @ViewById(R.id.tab1) RelativeLayout tab1Layout;
    /** 左侧标签栏第二项布局 */
    @ViewById(R.id.tab2) RelativeLayout tab2Layout;
    /** 左侧标签栏第三项布局 */
    @ViewById(R.id.tab3) RelativeLayout tab3Layout;
    /** 左侧标签栏第一项文本 */
    @ViewById(R.id.text1) TextView tab1Label;
    /** 左侧标签栏第二项文本 */
    @ViewById(R.id.text2) TextView tab2Label;
    /** 左侧标签栏第三项文本 */
    @ViewById(R.id.text3) TextView tab3Label;
    /** 左侧标签栏第一项对号图标 */
    @ViewById(R.id.imageView1) ImageView tab1Icon;
    /**
     * 左侧标签栏第二项对号图标
     */
    @ViewById(R.id.imageView2) ImageView tab2Icon;
    /** 左侧标签栏第三项对号图标 */
    @ViewById(R.id.imageView3) ImageView tab3Icon;

    /**
     * 楼盘对比 图片滚动
     */
    @ViewById(R.id.picScrollView) MonitorHorizontalScrollView picScrollView;
    /** 楼盘对比网格 */
    @ViewById(R.id.picGridView) GridView picGridView;
    /** 楼盘对比 内容滚动 */
    @ViewById(R.id.contentScrollView) MonitorHorizontalScrollView contentScrollView;
    /** 楼盘对比网格 */
    @ViewById(R.id.contentGridView) GridView contentGridView;

    /**
     * 楼盘Id列表
     */
    @Extra("ProjectIdList") ArrayList<Long> projectIds;

    /**
     * 图片区域适配器
     */
    BaseListAdapter<ContrastCell> picAdapter;
    /**
     * 内容区域适配器
     */
    BaseListAdapter<ContrastCell> contentAdapter;

    // 可视列的个数
    private int visibleColumns = 2;
    /**
     * Total columns each grid lays out. sizeGrid divides gridWidth by visibleColumns and
     * multiplies by this value, so with both at 2 the grid is as wide as gridWidth, apart from
     * integer rounding.
     */
    private int numColumns = 2;

    /**
     * Measured size in pixels, starting at 0. sizeGrid reads only gridWidth, so gridWidth must
     * hold a real width before sizeGrid runs, or every column comes out 0 pixels wide.
     */
    int gridHeight = 0;
    int gridWidth = 0;
    /**
     * 图片区域网格填充数据
     */
    List<ContrastCell> picCells = new ArrayList<ContrastCell>();
    /**
     * 内容区域网格填充数据
     */
    List<ContrastCell> contentCells = new ArrayList<ContrastCell>();
    /**
     * 第一标签填充数据
     */
    List<ContrastCell> tab1Cells = new ArrayList<ContrastCell>();
    /**
     * 第二标签填充数据
     */
    List<ContrastCell> tab2Cells = new ArrayList<ContrastCell>();
    /**
     * 第三标签填充数据
     */
    List<ContrastCell> tab3Cells = new ArrayList<ContrastCell>();

    /**
     * 初始化界面
     */
    @AfterViews
    void initViews() {
        setupTitle();
        // 绑定页面左右同时滚动的事件
        picScrollView.setScrollView(contentScrollView);
        // The link is set in both directions so either scroll view can lead the other.
        contentScrollView.setScrollView(picScrollView);
        //屏幕宽高
        initDisplayMetrics();
        //监听标签栏布局变化
        observeLayout();
        // Adapters must exist before loadContrastData starts, because the load ends in showCells,
        // which notifies both picAdapter and contentAdapter.
        setupAdapters();

        // Returns at once; the database read runs on a background thread and its results come back
        // through showCells.
        loadContrastData();
    }

    /**
     * 设置标题
     */
    void setupTitle() {
        titleBar.setup(this, "楼盘对比");
    }

    /**
     * 获取手机参数
     */
    private void initDisplayMetrics() {
        // Holds the default display's size and density, filled once here during initViews.
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }
    DisplayMetrics displayMetrics;

    /**
     * 绑定项目对比选项卡布局变化监听器
     */
    private void observeLayout() {
        // View树布局监听器
        tabBar.getViewTreeObserver().addOnGlobalLayoutListener(new ContrastLayoutListener(this));
    }

    /**
     * 布局改变触发事件后会对GridView网格单元的视觉大小进行设置
     * @param gridView
     */
    void sizeGrid(GridView gridView){
        // gridWidth / visibleColumns is integer division, done before the widening to double. For
        // example, with gridWidth 1081 and 2 visible columns, columnWidth is 540.0 and the grid is
        // 540 * 2 = 1080 pixels wide.
        double columnWidth = gridWidth / visibleColumns;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)columnWidth * numColumns, ViewGroup.LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(params);
        // NO_STRETCH keeps each column at exactly columnWidth, so any two grids sized by this
        // method get columns of identical width.
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setColumnWidth((int) columnWidth);
        gridView.setNumColumns(numColumns);
    }

    /**
     * 将适配器与GridView绑定
     */
    private void setupAdapters() {
        // Both adapters are built over picCells and contentCells. Later code changes those lists
        // in place and calls notifyDataSetChanged rather than assigning new lists to the fields.
        picAdapter = new ContrastImageAdapter(this, this, picCells, R.layout.contrast_page_cv_cell_pic);
        // 把图片适配器与GirdView绑定
        picGridView.setAdapter(picAdapter);
        contentAdapter = new ContrastTextAdapter(this, this, contentCells, R.layout.contrast_page_cv_cell);
        // 把文字内容适配器与GirdView绑定
        contentGridView.setAdapter(contentAdapter);
    }

    /**
     * 在后台线程中填充图片列
     */
    @Background
    void loadContrastData() {
        List<ProjectIndicators> allIndicators = new ArrayList<ProjectIndicators>();
        // 获取数据库中对应Id的楼盘指标数据
        HashMap<Long, ProjectIndicators> projectsIndicators = ProjectIndicatorsReader.GetInstance().GetIndicators(projectIds);
        // 读楼盘具体信息
        for (Long id : projectIds) {
            // Walking projectIds rather than the map keeps the columns in the order the ids were
            // passed, and ids with no stored indicators are skipped. For example, with ids [7, 9,
            // 4] and no record for 9, the columns are 7 then 4.
            ProjectIndicators indicator = projectsIndicators.get(id);
            if (indicator != null) {
                allIndicators.add(indicator);
            }
        }
        // 构建单元格
        ContrastCellBuilder builder = new ContrastCellBuilder(this, allIndicators);
        // 填充图片列, handed to showCells because picCells backs the grid's adapter
        List<ContrastCell> pics = new ArrayList<ContrastCell>();
        builder.fillCells(pics);

        List<ContrastCell> cells1 = new ArrayList<ContrastCell>(),
                cells2 = new ArrayList<ContrastCell>(),
                cells3 = new ArrayList<ContrastCell>();
        // If one builder method throws, the lists assigned before it keep their cells and the
        // later ones stay the empty lists created above, so showCells still runs.
        try {
            // 构建基本信息单元格
            cells1 = builder.buildBasicInfoCells();
            // 构建周边信息单元格
            cells2 = builder.buildCircumInfoCells();
            // 构建其它信息单元格
            cells3 = builder.buildOtherInfoCells();
        } catch (Exception e) {
        }
        // 写回UI线程
        showCells(cells1, cells2, cells3, pics);
    }

    List<ProjectIndicators> buildMockIndicators(){
        List<ProjectIndicators> indicators = new ArrayList<ProjectIndicators>();
        for (int i = 0;i<numColumns;++i){
            ProjectIndicators indicator = new ProjectIndicators();
            // 图片信息
            indicator.PicUrl = "";
            indicator.Name = "";

            // 基本信息
            indicator.Size = "100";
            indicator.Brand = "万达";
            indicator.PropertyCompany = "啪啪物业";
            indicator.Price = "8000";
            indicator.Discount = "送女友";
            indicator.HouseFund = "支持公积金";
            indicator.Cost = "18.5";

            // 交付标准
            indicator.DeliverStandard = "精装房";
            indicator.AreaOnSales = "200";
            indicator.DeliverTime = "2200-12-21";
            indicator.OpeningTime = "2200-12-22";

            // 位置交通
            indicator.Address = "太阳系第三行星";
            indicator.Subway = "1,2,3,4,5,6,7号地铁";
            indicator.PubTransition = "123,122,111,232,2543";

            // 附近配置
            indicator.Plaza = "购物天堂";
            indicator.TradeArea = "大中华商圈";
            indicator.Kindergarten = "坑人幼儿园";
            indicator.PrimarySchool = "坑人小学";
            indicator.MiddleSchool = "坑人中学";
            indicator.Hospital = "没钱别进来三级医院";
            indicator.Clinic = "医死人社区医院";
            indicator.Natural = "人美山更美";
            indicator.Park = "无遮挡公园";

            // 配套情况
            indicator.Feature = "内部特色：美女如云";
            indicator.PlotRatio ="容积率未知";
            indicator.GreenRatio="原始森林级别绿化";
            indicator.ParkingRatio="车位比";
            indicator.ElevatorApartmentRatio="梯户比未知";

            // 里程碑
            indicator.CurrentPhases="当前期数准备中";
            indicator.TotalApartmentCount ="总户数 -1";
            indicator.TotalPhase="总期数：xxx";

            indicators.add(indicator);
        }
        return indicators;
    }

    /**
     * Runs on the UI thread. Picture cells are appended to picCells, so a second call would add a
     * second set. The tab lists are stored by reference and must be assigned before selectTab1,
     * which copies tab1Cells into the content grid.
     */
    @UiThread
    public void showCells(List<ContrastCell> cache1,List<ContrastCell> cache2
            , List<ContrastCell> cache3, List<ContrastCell> pics){
        picCells.addAll(pics);
        tab1Cells = cache1;
        tab2Cells = cache2;
        tab3Cells = cache3;
        this.selectTab1();
        picAdapter.notifyDataSetChanged();
    }

    /**
     * 第一选项卡点击后
     */
    @Click(R.id.tab1)
    void selectTab1(){
        // All tabs are reset first and only then is this one marked, so exactly one tab shows as
        // active.
        resetTabs();
        setTabActive(tab1Layout, tab1Label, tab1Icon);
        // contentCells is cleared and refilled in place, then the adapter is told the data
        // changed. Selecting the current tab again just redraws the same cells.
        contentCells.clear();
        contentCells.addAll(tab1Cells);
        contentAdapter.notifyDataSetChanged();
    }

    /**
     * 第二选项卡点击后
     */
    @Click(R.id.tab2)
    void selectTab2() {
        resetTabs();

        setTabActive(tab2Layout, tab2Label, tab2Icon);

        // Same refill as the first tab, using the second tab's cells.
        contentCells.clear();
        contentCells.addAll(tab2Cells);
        contentAdapter.notifyDataSetChanged();
    }

    /**
     * 第三选项卡点击后
     */
    @Click(R.id.tab3)
    void selectTab3() {
        resetTabs();

        setTabActive(tab3Layout, tab3Label, tab3Icon);

        // Same refill as the first tab, using the third tab's cells.
        contentCells.clear();
        contentCells.addAll(tab3Cells);
        contentAdapter.notifyDataSetChanged();
    }

    private void resetTabs() {
        setTabInactive(tab1Layout, tab1Label, tab1Icon);

        setTabInactive(tab2Layout, tab2Label, tab2Icon);

        setTabInactive(tab3Layout, tab3Label, tab3Icon);
    }

    /**
     * 未激活标签界面
     * @param layout 布局
     * @param label 标签
     * @param icon 图标
     */
    private void setTabInactive(RelativeLayout layout, TextView label, ImageView icon) {
        // Inactive look: the check icon is hidden with INVISIBLE, so it still takes up its space
        // in the layout.
        layout.setBackgroundResource(R.color.white_gray);
        label.setTextColor(getResources().getColor(R.color.black));
        icon.setVisibility(View.INVISIBLE);
    }

    /**
     * 激活标签界面
     * @param layout 布局
     * @param label 标签
     * @param icon 图标
     */
    private void setTabActive(RelativeLayout layout, TextView label, ImageView icon) {
        layout.setBackgroundResource(R.color.white);
        label.setTextColor(getResources().getColor(R.color.tangerine));
        icon.setVisibility(View.VISIBLE);
    }

    /**
     * Groups a title view, a subtitle view, a content view and an index. registerLayoutListener
     * needs contentView set first, because it attaches a ContrastRowHeightListener for this holder
     * to that view's tree observer.
     */
    public class ContentHolder
    {
        /**
         * Exposes the enclosing activity to code that is handed this holder.
         */
        final ProjectContrastActivity activity = ProjectContrastActivity.this;
        TextView titleView;
        TextView subtitleView;
        View contentView;

        int index;

        public void registerLayoutListener(){
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ContrastRowHeightListener(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the title bar's message icon each time the screen returns to the foreground.
        titleBar.refreshMessageIcon();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the title bar's news receiver once the activity is destroyed.
        titleBar.unregisterNewsReceiver();
    }
}
