/*
 * Shows a referrer's recommendation records in a list and lets the user filter them by
 * registration state, deal state and a date range. After the views are bound, initViews builds one
 * RecommendRecordRequest, connects the shared RecommendRecordService to a callback built with this
 * activity, and starts the first load. Every filter choice or confirmed date range edits that same
 * request object and calls loadRecords again. Opening one filter panel closes the other, and
 * opening the date panel closes both. Six wheel pickers choose the start and end dates;
 * updateStartMonths and updateEndMonths rebuild a month wheel and then, through the day updates,
 * the matching day wheel.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.business.service.RecommendRecordService;
import com.selnebex.xiangzhu.model.bean.RecommendRecordListItem;
import com.selnebex.xiangzhu.model.bean.RecommendRecordRequest;
import com.selnebex.xiangzhu.utils.ScreenUtils;
import com.selnebex.xiangzhu.utils.adapter.BaseListAdapter;
import com.selnebex.xiangzhu.widget.WheelView.WheelView;
import com.selnebex.xiangzhu.widget.WheelView.adapters.NumericWheelAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 推荐人-推荐记录
 */
@EActivity(R.layout.activity_recommend_record)
public class RecommendRecordActivity extends BaseActivity {

    @ViewById(R.id.ib_go_back)
    ImageView goBackButton;

    @ViewById(R.id.middle_info)
    TextView titleText;

    @ViewById(R.id.right_info)
    TextView rightInfoText;

    /**
     * 日期选择面板
     */
    @ViewById(R.id.datePickerPanel)
    View datePickerPanel;

    /**
     * 开始年份选择
     */
    @ViewById(R.id.startYear)
    WheelView startYearWheel;

    /**
     * 开始月份选择
     */
    @ViewById(R.id.startMonth)
    WheelView startMonthWheel;

    /**
     * 开始日期选择
     */
    @ViewById(R.id.startDay)
    WheelView startDayWheel;

    /**
     * 结束年份选择
     */
    @ViewById(R.id.endYear)
    WheelView endYearWheel;

    /**
     * 结束月份选择
     */
    @ViewById(R.id.endMonth)
    WheelView endMonthWheel;

    /**
     * 结束日期选择
     */
    @ViewById(R.id.endDay)
    WheelView endDayWheel;

    // 可以选择的最小年份
    int minYear;
    // 可以选择的最小月份
    int minMonth;
    // 可以选择的最小日期
    int minDay;
    // 可以选择的最大年份
    int maxYear;
    // 可以选择的最大月份
    int maxMonth;
    // 可以选择的最大日期
    int maxDay;


    // ----------以下是列表显示相关的View----------

    /**
     * 注册状态切换Tab
     */
    @ViewById(R.id.registrationTab)
    RelativeLayout registrationTab;

    /**
     * 注册状态切换Tab的文字
     */
    @ViewById(R.id.registrationTabText)
    TextView registrationTabText;

    /**
     * 注册状态切换Tab的图标
     */
    @ViewById(R.id.registrationTabImage)
    ImageView registrationTabImage;

    /**
     * 成交状态切换Tab
     */
    @ViewById(R.id.turnoverTab)
    RelativeLayout turnoverTab;

    /**
     * 成交状态切换Tab的文字
     */
    @ViewById(R.id.turnoverTabText)
    TextView turnoverTabText;

    /**
     * 成交状态切换Tab的图标
     */
    @ViewById(R.id.turnoverTabImage)
    ImageView turnoverTabImage;

    /**
     * 用于显示推荐记录的List
     */
    @ViewById(R.id.recordList)
    ListView recordList;

    /**
     * 空数据提示
     */
    @ViewById(R.id.empty_list_view)
    TextView emptyListView;

    /**
     * 加载时候提示
     */
    @ViewById(R.id.loading)
    ProgressBar loadingProgress;

    /**
     * 网络错误面板
     */
    @ViewById(R.id.netError)
    RelativeLayout netErrorPanel;

    /**
     * 注册状态切换面板
     */
    @ViewById(R.id.registrationFilter)
    LinearLayout registrationFilter;

    /**
     * 注册状态切换筛选全部Button
     */
    @ViewById(R.id.registrationAll)
    Button registrationAllButton;

    /**
     * 注册状态切换筛选注册Button
     */
    @ViewById(R.id.registrationTrue)
    Button registrationTrueButton;

    /**
     * 注册状态切换筛选未注册Button
     */
    @ViewById(R.id.registrationFalse)
    Button registrationFalseButton;

    /**
     * 成交状态切换面板
     */
    @ViewById(R.id.turnoverFilter)
    LinearLayout turnoverFilter;

    /**
     * 成交状态切换筛选全部Button
     */
    @ViewById(R.id.turnoverAll)
    Button turnoverAllButton;

    /**
     * 成交状态切换筛选成交Button
     */
    @ViewById(R.id.turnoverTrue)
    Button turnoverTrueButton;

    /**
     * 成交状态切换筛选未成交Button
     */
    @ViewById(R.id.turnoverFalse)
    Button turnoverFalseButton;


    // ----------以上是列表显示相关的View----------


    // ----------数据访问与展示的辅助变量----------
    // 保存推荐记录的数据
    ArrayList<RecommendRecordListItem> recordList2 = new ArrayList<RecommendRecordListItem>();
    // 列表显示的Adapter
    BaseListAdapter<RecommendRecordListItem> recordAdapter;
    // 过滤条件
    RecommendRecordRequest recordRequest;
    // 访问数据的Service
    RecommendRecordService recommendRecordService;

    /**
     * Formats the request's start and end times, e.g. 2016-01-01; initRequest and
     * onDatePickerConfirm both use it.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");


    // 开始日期
    Calendar startCalendar = Calendar.getInstance();
    // 结束日期
    Calendar endCalendar = Calendar.getInstance();

    // 日期选择每项上下的空行高度
    int itemPadding = 10;

    /**
     * Day counts for January to December in a common year, indexed by month minus one; the day
     * updates use isLeapYear to give February 29 days in leap years.
     */
    int[] daysInMonth = new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    @AfterViews
    void initViews() {
        // Order matters: initDateRange fills the bounds that initRequest formats and the pickers
        // use for their ranges, and the service and adapter must exist before loadRecords sends
        // the first request.
        initDateRange();
        initRequest();
        initService();
        initAdapter();
        // 初始化日期选择空行的间隔
        initItemPadding();
        // 初始化日期选择器
        initDatePickers();

        // 装载数据
        loadRecords();
    }

    private void initDateRange() {
        // 去掉时分秒
        startCalendar.set(Calendar.HOUR, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        startCalendar.set(Calendar.SECOND, 0);
        // 终止日期为起始日期后5年
        endCalendar.setTime(startCalendar.getTime());
        // endCalendar copies startCalendar's instant and then moves five years later on the same
        // calendar day.
        endCalendar.add(Calendar.YEAR, 5);

        // Hard-coded bounds: the year wheels offer 2016 to 2021, and the month and day bounds only
        // narrow the first and last selectable month when they differ from 1 and 12 or 31.
        minYear = 2016;
        minMonth = 1;
        minDay = 1;

        maxYear = 2021;
        maxMonth = 12;
        maxDay = 31;

        // Start and end selections both begin at the lowest date, matching the wheels, which are
        // reset to their first item.
        startYear = minYear;
        startMonth = minMonth;
        startDay = minDay;

        endYear = minYear;
        endMonth = minMonth;
        endDay = minDay;
    }

    private void initRequest() {
        recordRequest = new RecommendRecordRequest();
        // The stored recommend number has every occurrence of the literal zhyqm removed before it
        // goes into the request.
        recordRequest.recommendNo = PreferenceUtils.getString(this, "user_recommend_no").replace("zhyqm", "");

        // Both flags start with the same value the 全部 buttons set, so the first load matches the
        // 全部 labels.
        recordRequest.isRegister = "";
        recordRequest.isDeal = "";

        // Calendar的月份从0开始
        Calendar c1 = Calendar.getInstance();
        // Months are passed minus one for Calendar; with the bounds above this gives 2016-01-01
        // and 2021-12-31, so the first load covers the whole selectable range.
        c1.set(minYear, minMonth - 1, minDay);
        Calendar c2 = Calendar.getInstance();
        c2.set(maxYear, maxMonth - 1, maxDay);

        // The request carries only these formatted date strings, not the calendars.
        recordRequest.startTime = dateFormat.format(c1.getTime());
        recordRequest.endTime = dateFormat.format(c2.getTime());
    }

    private void initService() {
        // The service is obtained with the application context and gets a new callback built with
        // this activity each time the views are set up.
        recommendRecordService = RecommendRecordService.getInstance(getApplicationContext());
        recommendRecordService.setListener(new RecordsLoadCallback(this));
    }

    private void initAdapter() {
        // The adapter is handed recordList2 itself, the list of records this activity keeps.
        recordAdapter = new RecordListAdapter(this, this, recordList2, R.layout.recommend_record_list_item);
        recordList.setAdapter(recordAdapter);
    }

    // 判断一个字符串是否都为数字
    public static boolean isNumeric(String str) {
        // matches() requires the whole string to be digits, and * also accepts a string with no
        // characters; a new Pattern is compiled on every call.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    public static String formatMonthDay(String origin) {
        // Reparses a month-day string to drop leading zeros, e.g. 03月05日 becomes 3月5日. Any
        // exception while parsing leaves date null, and the method returns the placeholder **月**日
        // instead of throwing.
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
        SimpleDateFormat formatter2 = new SimpleDateFormat("M月d日");
        Date date = null;
        String ret = "";
        try {
            date = formatter.parse(origin);
        } catch (Exception e) {
            date = null;
            e.printStackTrace();
        }
        if (date == null) {
            ret = "**月**日";
        } else {
            ret = formatter2.format(date);
        }
        return ret;
    }

    /**
     * 加载数据
     */
    void loadRecords() {
        // 隐藏网络错误面板
        netErrorPanel.setVisibility(View.INVISIBLE);
        // 隐藏空数据面板
        emptyListView.setVisibility(View.INVISIBLE);
        // 显示Loading
        loadingProgress.setVisibility(View.VISIBLE);
        // 调用记录获取API
        recommendRecordService.requestRecords(recordRequest);
    }

    /**
     * Uses GONE, so the bar also gives up its layout space; loadRecords shows it with VISIBLE and
     * hides the other panels with INVISIBLE.
     */
    void hideLoading() {
        loadingProgress.setVisibility(View.GONE);
    }

    @Click(R.id.ib_go_back)
    void onBackClick() {
        // 返回按钮
        onBackPressed();
    }

    /**
     * Opening one filter panel first closes the other, so at most one drop-down shows; a second
     * click on the same tab closes it. The tab's colour and triangle follow the panel: blue while
     * open, gray while closed.
     */
    @Click(R.id.registrationTab)
    void onRegistrationFilterToggle() {
        // 显示筛选面板

        // 如果成交状态筛选面板打开，就首先隐藏
        if (turnoverFilter.getVisibility() == View.VISIBLE) {
            turnoverFilter.setVisibility(View.INVISIBLE);
            // Tab恢复状态
            setTurnoverTabState(true);
        }
        if (registrationFilter.getVisibility() == View.VISIBLE) {
            registrationFilter.setVisibility(View.INVISIBLE);
            // Tab恢复状态
            setRegistrationTabState(true);
        } else {
            registrationFilter.setVisibility(View.VISIBLE);
            // Tab改变状态
            setRegistrationTabState(false);
        }
    }

    /**
     * Each choice sets the tab label, closes the panel and reloads with the new flag; the deal
     * flag and dates already in recordRequest are kept, so the filters combine.
     */
    @Click(R.id.registrationAll)
    void onRegistrationAllClick() {
        registrationTabText.setText("全部");
        setRegistrationTabState(true);
        registrationFilter.setVisibility(View.INVISIBLE);
        recordRequest.isRegister = "";
        loadRecords();
    }

    @Click(R.id.registrationTrue)
    void onRegistrationTrueClick() {
        registrationTabText.setText("注册");
        setRegistrationTabState(true);
        registrationFilter.setVisibility(View.INVISIBLE);
        // 1 goes with the 注册 label and 0 with 未注册; the empty value goes with 全部.
        recordRequest.isRegister = "1";
        loadRecords();
    }

    @Click(R.id.registrationFalse)
    void onRegistrationFalseClick() {
        registrationTabText.setText("未注册");
        setRegistrationTabState(true);
        registrationFilter.setVisibility(View.INVISIBLE);
        recordRequest.isRegister = "0";
        loadRecords();
    }

    /**
     * A click on the panel area outside its buttons closes it without changing the filter or
     * reloading.
     */
    @Click(R.id.registrationFilter)
    void onRegistrationFilterHide() {
        setRegistrationTabState(true);
        registrationFilter.setVisibility(View.INVISIBLE);
    }

    /**
     * true restores the gray idle look; false marks the tab as open in blue.
     */
    void setRegistrationTabState(boolean closed) {
        if (closed) {
            registrationTabText.setTextColor(getResources().getColor(R.color.recommend_record_list_title_text));
            registrationTabImage.setImageResource(R.drawable.famous_triangle_gray);
        } else {
            registrationTabText.setTextColor(getResources().getColor(R.color.recommmed_record_blue_text));
            registrationTabImage.setImageResource(R.drawable.famous_triangle_blue);
        }
    }

    /**
     * Works like onRegistrationFilterToggle, with the roles of the two panels swapped.
     */
    @Click(R.id.turnoverTab)
    void onTurnoverFilterToggle() {
        // 显示筛选面板

        // 如果注册状态筛选面板打开，就首先隐藏
        if (registrationFilter.getVisibility() == View.VISIBLE) {
            registrationFilter.setVisibility(View.INVISIBLE);
            // Tab恢复状态
            setRegistrationTabState(true);
        }
        if (turnoverFilter.getVisibility() == View.VISIBLE) {
            turnoverFilter.setVisibility(View.INVISIBLE);
            // Tab恢复状态
            setTurnoverTabState(true);
        } else {
            turnoverFilter.setVisibility(View.VISIBLE);
            // Tab改变状态
            setTurnoverTabState(false);
        }
    }

    @Click(R.id.turnoverAll)
    void onTurnoverAllClick() {
        turnoverTabText.setText("全部");
        setTurnoverTabState(true);
        turnoverFilter.setVisibility(View.INVISIBLE);
        recordRequest.isDeal = "";
        loadRecords();
    }

    @Click(R.id.turnoverTrue)
    void onTurnoverTrueClick() {
        turnoverTabText.setText("成交");
        setTurnoverTabState(true);
        turnoverFilter.setVisibility(View.INVISIBLE);
        // Deal flag values follow the registration ones: 1 for 成交, 0 for 未成交, empty for 全部.
        recordRequest.isDeal = "1";
        loadRecords();
    }

    @Click(R.id.turnoverFalse)
    void onTurnoverFalseClick() {
        turnoverTabText.setText("未成交");
        setTurnoverTabState(true);
        turnoverFilter.setVisibility(View.INVISIBLE);
        recordRequest.isDeal = "0";
        loadRecords();
    }

    /**
     * Closes the deal panel without touching the request or reloading.
     */
    @Click(R.id.turnoverFilter)
    void onTurnoverFilterHide() {
        setTurnoverTabState(true);
        turnoverFilter.setVisibility(View.INVISIBLE);
    }

    void setTurnoverTabState(boolean closed) {
        if (closed) {
            turnoverTabText.setTextColor(getResources().getColor(R.color.recommend_record_list_title_text));
            turnoverTabImage.setImageResource(R.drawable.famous_triangle_gray);
        } else {
            turnoverTabText.setTextColor(getResources().getColor(R.color.recommmed_record_blue_text));
            turnoverTabImage.setImageResource(R.drawable.famous_triangle_blue);
        }
    }

    /**
     * Opens the date panel and closes any open filter panel, resetting its tab; the filter toggles
     * do not close the date panel.
     */
    @Click(R.id.rightInfoContainer)
    void showDatePicker() {
        datePickerPanel.setVisibility(View.VISIBLE);

        // 如果选项栏是打开的，就隐藏
        if (registrationFilter.getVisibility() == View.VISIBLE) {
            registrationFilter.setVisibility(View.INVISIBLE);
            // Tab恢复状态
            setRegistrationTabState(true);
        }
        if (turnoverFilter.getVisibility() == View.VISIBLE) {
            turnoverFilter.setVisibility(View.INVISIBLE);
            // Tab恢复状态
            setTurnoverTabState(true);
        }
    }

    /**
     * Tapping the background hides the panel without touching the request, so wheel changes stay
     * in the start and end fields but are not applied until confirm.
     */
    @Click(R.id.backgroundPanel)
    void hideDatePicker() {
        datePickerPanel.setVisibility(View.INVISIBLE);
    }

    @Click(R.id.datePickerConfirm)
    void onDatePickerConfirm() {
        // The panel closes before validation, so an invalid range also dismisses it and the user
        // has to reopen it.
        datePickerPanel.setVisibility(View.INVISIBLE);

        // 校验合法性
        Calendar c1 = Calendar.getInstance();
        // Both calendars keep the time of day from getInstance, and only the date is replaced. c1
        // is created first, so equal dates do not count as after and a single-day range passes.
        // Example: start 2017-05-10 with end 2017-05-09 shows the toast and leaves the request and
        // list unchanged.
        c1.set(startYear, startMonth - 1, startDay);
        Calendar c2 = Calendar.getInstance();
        c2.set(endYear, endMonth - 1, endDay);
        if (c1.getTime().after(c2.getTime())) {
            Toast.makeText(this, "起始日期不能晚于结束日期", Toast.LENGTH_SHORT).show();
        } else {

            // Only the date part reaches the request, e.g. 2017-03-01 and 2017-03-31.
            recordRequest.startTime = dateFormat.format(c1.getTime());
            recordRequest.endTime = dateFormat.format(c2.getTime());

            // 调用记录获取API
            loadRecords();
        }

    }

    /**
     * Retries with the request as it stands, with filters and dates unchanged.
     */
    @Click(R.id.tryAgain)
    void onRetryClick() {
        // 调用记录获取API
        loadRecords();
    }

    /**
     * 初始化日期选择空行的间隔
     */
    private void initItemPadding() {
        // Replaces the default of 10 with 6 dp converted to pixels; this must run before
        // initDatePickers, because every adapter built there is given itemPadding.
        itemPadding = ScreenUtils.dpToPx(this, 6.0F);
    }

    /**
     * 初始化日期选择器
     */
    private void initDatePickers() {
        // Year and month wheels get adapters here; the day wheels get theirs only from
        // updateStartDays and updateEndDays, which the month updates below call.
        initStartYearPicker();
        initStartMonthPicker();
        initStartDayPicker();
        initEndYearPicker();
        initEndMonthPicker();
        initEndDayPicker();
        // 首先随便更新下月份以方便显示初始化的日期
        updateStartMonths();
        // These also reset the start and end month and day fields to the first entry of each
        // rebuilt wheel.
        updateEndMonths();
    }

    /**
     * 初始化开始年选择器
     */
    private void initStartYearPicker() {
        // Years range from minYear to maxYear inclusive, so 2016 to 2021 gives six items, three of
        // them visible at a time.
        NumericWheelAdapter num = new NumericWheelAdapter(this, minYear, maxYear);
        num.setItemPadding(itemPadding);
        startYearWheel.setViewAdapter(num);
        startYearWheel.setVisibleItems(3);
        startYearWheel.setOnItemSelectedListener(new StartYearChangeListener(this));
    }

    /**
     * 初始化结束年选择器
     */
    private void initEndYearPicker() {
        NumericWheelAdapter num = new NumericWheelAdapter(this, minYear, maxYear);
        num.setItemPadding(itemPadding);
        endYearWheel.setViewAdapter(num);
        endYearWheel.setVisibleItems(3);
        endYearWheel.setOnItemSelectedListener(new EndYearChangeListener(this));
    }

    /**
     * 初始化开始月选择器
     */
    private void initStartMonthPicker() {
        // Month labels use the %d月 format, e.g. 3月.
        NumericWheelAdapter num = new NumericWheelAdapter(this, minMonth, maxMonth, "%d月");
        num.setItemPadding(itemPadding);
        startMonthWheel.setViewAdapter(num);
        startMonthWheel.setVisibleItems(3);
        startMonthWheel.setOnItemSelectedListener(new StartMonthChangeListener(this));
    }

    /**
     * 初始化开始日选择器
     */
    private void initStartDayPicker() {
        // No adapter is set here; updateStartDays supplies it.
        startDayWheel.setVisibleItems(3);
        startDayWheel.setOnItemSelectedListener(new StartDayChangeListener(this));
    }

    /**
     * 初始化结束月选择器
     */
    private void initEndMonthPicker() {
        NumericWheelAdapter num = new NumericWheelAdapter(this, minMonth, maxMonth, "%d月");
        num.setItemPadding(itemPadding);
        endMonthWheel.setViewAdapter(num);
        endMonthWheel.setVisibleItems(3);
        endMonthWheel.setOnItemSelectedListener(new EndMonthChangeListener(this));
    }

    /**
     * 初始化结束日选择器
     */
    private void initEndDayPicker() {
        endDayWheel.setVisibleItems(3);
        endDayWheel.setOnItemSelectedListener(new EndDayChangeListener(this));
    }

    /**
     * Current picker selections, with 1-based months, read by onDatePickerConfirm. initDateRange
     * sets them to the lower bound, and the month and day updates reset them to their wheel's
     * first entry.
     */
    int startYear, startMonth, startDay;

    int endYear, endMonth, endDay;

    /**
     * 根据当前的年份更新月份显示
     */
    final void updateStartMonths() {
        NumericWheelAdapter num;
        // Only the boundary years can start or end mid-year: minYear offers months from minMonth,
        // maxYear up to maxMonth, and the others 1 to 12. The wheel jumps back to its first item
        // and startMonth is set to match, so a rebuild restarts at the earliest month offered.
        if (startYear == minYear) {
            num = new NumericWheelAdapter(this, minMonth, 12, "%d月");
            num.setItemPadding(itemPadding);
            startMonthWheel.setViewAdapter(num);
            startMonthWheel.setCurrentItem(0);

            startMonth = minMonth;
        } else if (startYear == maxYear) {
            num = new NumericWheelAdapter(this, 1, maxMonth, "%d月");
            num.setItemPadding(itemPadding);
            startMonthWheel.setViewAdapter(num);
            startMonthWheel.setCurrentItem(0);

            startMonth = 1;
        } else {
            num = new NumericWheelAdapter(this, 1, 12, "%d月");
            num.setItemPadding(itemPadding);
            startMonthWheel.setViewAdapter(num);
            startMonthWheel.setCurrentItem(0);

            startMonth = 1;
        }

        // 执行连锁效果
        updateStartDays();
    }

    /**
     * 根据当前的年份更新月份显示
     */
    final void updateEndMonths() {
        NumericWheelAdapter num;
        // Follows the same rules as updateStartMonths, applied to the end wheels and fields.
        if (endYear == minYear) {
            num = new NumericWheelAdapter(this, minMonth, 12, "%d月");
            num.setItemPadding(itemPadding);
            endMonthWheel.setViewAdapter(num);
            endMonthWheel.setCurrentItem(0);

            endMonth = minMonth;
        } else if (endYear == maxYear) {
            num = new NumericWheelAdapter(this, 1, maxMonth, "%d月");
            num.setItemPadding(itemPadding);
            endMonthWheel.setViewAdapter(num);
            endMonthWheel.setCurrentItem(0);

            endMonth = 1;
        } else {
            num = new NumericWheelAdapter(this, 1, 12, "%d月");
            num.setItemPadding(itemPadding);
            endMonthWheel.setViewAdapter(num);
            endMonthWheel.setCurrentItem(0);

            endMonth = 1;
        }

        // 执行连锁效果
        updateEndDays();
    }

    /**
     * 根据当前的年份和月份更新日期显示
     */
    final void updateStartDays() {
        // isLeap is true only for February of a leap year: 2016-02 gives 29 days, while 2017-02
        // gives 28 from daysInMonth[1].
        boolean isLeap = isLeapYear(startYear) && startMonth == 2;
        NumericWheelAdapter num;
        // In the first selectable month the days start at minDay. In the last they end at maxDay
        // as given, without checking that month's length. Otherwise the whole month is offered,
        // e.g. 2018-04 gives 1 to 30.
        if (startYear == minYear && startMonth == minMonth) {
            if (isLeap) {
                num = new NumericWheelAdapter(this, minDay, 29, "%d日");
            } else {
                num = new NumericWheelAdapter(this, minDay, daysInMonth[startMonth - 1], "%d日");
            }

            startDayWheel.setCurrentItem(0);

            startDay = minDay;
        } else if (startYear == maxYear && startMonth == maxMonth) {
            num = new NumericWheelAdapter(this, 1, maxDay, "%d日");
            startDayWheel.setCurrentItem(0);

            startDay = 1;
        } else {
            if (isLeap) {
                num = new NumericWheelAdapter(this, 1, 29, "%d日");
            } else {
                num = new NumericWheelAdapter(this, 1, daysInMonth[startMonth - 1], "%d日");
            }
            startDayWheel.setCurrentItem(0);

            startDay = 1;
        }
        // Padding is applied once after a branch picks the range, and the new adapter then
        // replaces the wheel's previous one.
        num.setItemPadding(itemPadding);
        startDayWheel.setViewAdapter(num);
    }

    /**
     * 根据当前的年份和月份更新日期显示
     */
    final void updateEndDays() {
        // Uses the same branches as updateStartDays for the end date; here the wheel moves to its
        // first item only after the new adapter is set.
        boolean isLeap = isLeapYear(endYear) && endMonth == 2;
        NumericWheelAdapter num;
        if (endYear == minYear && endMonth == minMonth) {
            if (isLeap) {
                num = new NumericWheelAdapter(this, minDay, 29, "%d日");
            } else {
                num = new NumericWheelAdapter(this, minDay, daysInMonth[endMonth - 1], "%d日");
            }

            endDay = minDay;
        } else if (endYear == maxYear && endMonth == maxMonth) {
            num = new NumericWheelAdapter(this, 1, maxDay, "%d日");

            endDay = 1;
        } else {
            if (isLeap) {
                num = new NumericWheelAdapter(this, 1, 29, "%d日");
            } else {
                num = new NumericWheelAdapter(this, 1, daysInMonth[endMonth - 1], "%d日");
            }

            endDay = 1;
        }
        num.setItemPadding(itemPadding);
        endDayWheel.setViewAdapter(num);
        endDayWheel.setCurrentItem(0);
    }

    /**
     * 判断一个年份是否是闰年
     */
    private boolean isLeapYear(int year) {
        boolean isLeap = false;
        // Gregorian rule: century years are leap only when divisible by 400, so 2000 is leap and
        // 2100 is not; other years are leap when divisible by 4, so 2016 is leap and 2021 is not.
        if (year % 100 == 0) {
            isLeap = (year % 400 == 0);
        } else {
            isLeap = (year % 4 == 0);
        }
        return isLeap;
    }
}
