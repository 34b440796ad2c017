/*
 * Shows the 想住指数 screen as four pages in a NoSildeViewPager, and radio buttons switch between
 * them. During onCreate, initViews binds the radio group, pager and title bar, and initPages then
 * builds each page synchronously from MarketInfoReader data: a market summary with a price chart,
 * three heat-map images, three ranking lists, and a monthly new-project forecast. onCheckedChanged
 * maps each radio id to a page index from 0 to 3. Heat-map clicks are resolved by view tag and
 * open PictureViewActivity. The title bar set up in initViews is refreshed in onResume and
 * unregistered in onDestroy.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.MarketHeatMapBean;
import com.selnebex.xiangzhu.model.bean.MarketNewProjectBean;
import com.selnebex.xiangzhu.model.bean.MarketProjectForecastBean;
import com.selnebex.xiangzhu.model.bean.MarketSummaryBean;
import com.selnebex.xiangzhu.model.bean.MarketTopPopBean;
import com.selnebex.xiangzhu.model.db.beangenerator.MarketInfoReader;
import com.selnebex.xiangzhu.ui.adapter.MarketNewProjectAdapter;
import com.selnebex.xiangzhu.ui.adapter.MarketTopPopAdapter;
import com.selnebex.xiangzhu.ui.adapter.ViewPagerAdapter;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage_;
import com.selnebex.xiangzhu.utils.BitmapUtil;
import com.selnebex.xiangzhu.widget.ExponentTabLayout;
import com.selnebex.xiangzhu.widget.MyListView;
import com.selnebex.xiangzhu.widget.NoSildeViewPager;
import com.selnebex.xiangzhu.widget.chart.LineChartRenderer;
import com.selnebex.xiangzhu.widget.chart.view.LineChartView;

import java.util.ArrayList;
import java.util.List;

/**
 * 想住指数和趋势
 *
 */
public class ExponentActivity extends BaseActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {

	private NoSildeViewPager viewPager;
	/**
	 * Set up in initViews, and used again in onResume and onDestroy, so initViews must run before
	 * either of them.
	 */
	private BaseTitlePage_ titleBar;
	private RadioGroup radioGroup;
	private RadioButton radioOne, radioTwo, radioThree, radioFour;

	/**
	 * Pager content in tab order; index i here must match the page chosen for the i-th radio
	 * button in onCheckedChanged.
	 */
	List<View> pageViews;
	ViewPagerAdapter pagerAdapter;

	// 第一页的两个月成交均价图表
	private LineChartView chartView;

	// 第二页的三张热点图
	private MarketHeatMapBean heatMapOne, heatMapTwo, heatMapThree;
	/**
	 * Second page, a tabbed layout holding the three heat-map views.
	 */
	ExponentTabLayout hotPage;
	// 第三页的热销、人气榜的页面
	ExponentTabLayout topPage;
	// 第四页的每月上新盘预告页面布局
	View newProjectView;
	// 第一页做布局
	View marketView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_exponent);

		initViews();
		initPages();
	}

	private void initViews() {
		radioGroup = (RadioGroup) findViewById(R.id.exponent_radiogroup);
		radioOne = (RadioButton) findViewById(R.id.exponent_radio_one);
		radioTwo = (RadioButton) findViewById(R.id.exponent_radio_two);
		radioFour = (RadioButton) findViewById(R.id.exponent_radio_four);
		radioThree = (RadioButton) findViewById(R.id.exponent_radio_three);
		viewPager = (NoSildeViewPager) findViewById(R.id.exponent_viewpager);
		titleBar = (BaseTitlePage_) findViewById(R.id.exponent_titlebar);
		// Gives the title bar this activity and the "想住指数" title text.
		titleBar.setup(this, "想住指数");

		// With four pages in total, a limit of 4 keeps every other page attached, so built pages
		// are not destroyed when switching.
		viewPager.setOffscreenPageLimit(4);
		radioGroup.setOnCheckedChangeListener(this);
	}

	private void initPages() {
		pageViews = new ArrayList<View>();

		// Each build method assigns one page field; they must run before the adds below, or null
		// would be added as a page.
		buildMarketPage();
		buildHotPage();
		buildTopPage();
		buildNewProjectPage();
		pageViews.add(marketView);
		pageViews.add(hotPage);
		pageViews.add(topPage);
		pageViews.add(newProjectView);

		// Pages are fixed here once; nothing later adds or removes pages.
		pagerAdapter = new ViewPagerAdapter(pageViews, this);
		viewPager.setAdapter(pagerAdapter);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.exponent_radio_one:
			// Switches with smoothScroll false, so the pager jumps straight to the page without
			// animating across the pages in between.
			viewPager.setCurrentItem(0, false);
			break;
		case R.id.exponent_radio_two:
			viewPager.setCurrentItem(1, false);
			break;
		case R.id.exponent_radio_three:
			viewPager.setCurrentItem(2, false);
			break;
		case R.id.exponent_radio_four:
			viewPager.setCurrentItem(3, false);
			break;

		}
	}

	/**
	 * 初始化第一页的成交均价和套数内容 和两个月的成都价格走势图
	 */
	private void buildMarketPage() {
		// Inflated without a parent; the pager adapter attaches it later.
		marketView = getLayoutInflater().inflate(
				R.layout.layout_exponent_market, null);
		// 获得当前月和上个月的成交均价和套数情况
		MarketSummaryBean market_one = MarketInfoReader.GetInstance()
				.GetSummary(1);

		TextView month = (TextView) marketView
				.findViewById(R.id.exponent_market_month);
		TextView ups_and_downs_text_one = (TextView) marketView
				.findViewById(R.id.exponent_market_ups_and_downs_text_one);
		TextView percent_one = (TextView) marketView
				.findViewById(R.id.exponent_market_percent_one);
		TextView ups_and_downs_one = (TextView) marketView
				.findViewById(R.id.exponent_market_ups_and_downs_one);
		TextView price_one = (TextView) marketView
				.findViewById(R.id.exponent_market_price_one);
		TextView number_one = (TextView) marketView
				.findViewById(R.id.exponent_market_number_one);

		// Month comes from the first summary only, so the header names the month of GetSummary(1).
		month.setText("成都" + market_one.Month + "月成交均价和套数");

		// Built as price, two spaces, then the unit string; the spans below cover only the number,
		// e.g. AvgPrice 9500 gives the range [0,4).
		SpannableString one_one = new SpannableString(String
				.valueOf(market_one.AvgPrice)
				+ "  "
				+ getResources().getString(R.string.exponent_market_square));
		SpannableString one_two = new SpannableString(getResources().getString(
				R.string.exponent_market_sell)
				+ String.valueOf(market_one.Sales)
				+ getResources().getString(R.string.exponent_market_suit));

		// 是否上涨
		if (market_one.PriceRised) {
			// Rising uses "#ff6600" and the ups drawable, falling uses "#16c550" and the downs
			// drawable, for both the price number and the percentage.
			ups_and_downs_text_one.setText("环比上涨");
			ups_and_downs_one
					.setBackgroundResource(R.drawable.exponent_market_ups);
			one_one.setSpan(
					new ForegroundColorSpan(Color.parseColor("#ff6600")), 0,
					String.valueOf(market_one.AvgPrice).length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			percent_one.setTextColor(Color.parseColor("#ff6600"));
		} else {
			ups_and_downs_text_one.setText("环比下降");
			ups_and_downs_one
					.setBackgroundResource(R.drawable.exponent_market_downs);
			one_one.setSpan(
					new ForegroundColorSpan(Color.parseColor("#16c550")), 0,
					String.valueOf(market_one.AvgPrice).length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			percent_one.setTextColor(Color.parseColor("#16c550"));
		}

		// PricePercentage is shown as given, with no sign or percent formatting added here.
		percent_one.setText(market_one.PricePercentage);

		// 设置大小
		one_one.setSpan(
				new AbsoluteSizeSpan(27, true),
				0,
				String.valueOf(market_one.AvgPrice).length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		price_one.setText(one_one);
		// Offset 2 relies on R.string.exponent_market_sell being exactly two characters; e.g.
		// Sales 1234 colours the range [2,6), which is just the count.
		one_two.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6600")), 2,
				String.valueOf(market_one.Sales).length() + 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 设置大小
		one_two.setSpan(
				new AbsoluteSizeSpan(20, true),
				2,
				String.valueOf(market_one.Sales).length() + 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		number_one.setText(one_two);

		// Second summary filled the same way as the first, into the _two views.
		MarketSummaryBean market_two = MarketInfoReader.GetInstance()
				.GetSummary(2);

		TextView ups_and_downs_text_two = (TextView) marketView
				.findViewById(R.id.exponent_market_ups_and_downs_text_two);
		TextView percent_two = (TextView) marketView
				.findViewById(R.id.exponent_market_percent_two);
		TextView ups_and_downs_two = (TextView) marketView
				.findViewById(R.id.exponent_market_ups_and_downs_two);
		TextView price_two = (TextView) marketView
				.findViewById(R.id.exponent_market_price_two);
		TextView number_two = (TextView) marketView
				.findViewById(R.id.exponent_market_number_two);

		SpannableString two_two = new SpannableString(getResources().getString(
				R.string.exponent_market_sell)
				+ String.valueOf(market_two.Sales)
				+ getResources().getString(R.string.exponent_market_suit));
		SpannableString two_one = new SpannableString(String
				.valueOf(market_two.AvgPrice)
				+ "  "
				+ getResources().getString(R.string.exponent_market_square));

		// Same rise/fall styling rule as for the first summary.
		if (market_two.PriceRised) {
			ups_and_downs_text_two.setText("环比上涨");
			ups_and_downs_two
					.setBackgroundResource(R.drawable.exponent_market_ups);
			two_one.setSpan(
					new ForegroundColorSpan(Color.parseColor("#ff6600")), 0,
					String.valueOf(market_two.AvgPrice).length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			percent_two.setTextColor(Color.parseColor("#ff6600"));
		} else {
			ups_and_downs_text_two.setText("环比下降");
			ups_and_downs_two
					.setBackgroundResource(R.drawable.exponent_market_downs);
			two_one.setSpan(
					new ForegroundColorSpan(Color.parseColor("#16c550")), 0,
					String.valueOf(market_two.AvgPrice).length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			percent_two.setTextColor(Color.parseColor("#16c550"));
		}

		percent_two.setText(market_two.PricePercentage);
		two_one.setSpan(
				new AbsoluteSizeSpan(27, true),
				0,
				String.valueOf(market_two.AvgPrice).length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		price_two.setText(two_one);
		two_two.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6600")), 2,
				String.valueOf(market_two.Sales).length() + 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		two_two.setSpan(
				new AbsoluteSizeSpan(20, true),
				2,
				String.valueOf(market_two.Sales).length() + 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		number_two.setText(two_two);

		// 设置当前的两个月的成交均价走势图
		chartView = (LineChartView) marketView.findViewById(R.id.exponent_chart);
		// Series order is first summary, then second; both lines share the x labels from
		// market_two.xMonths, so their xPrices arrays should align with those months.
		List<float[]> yDatas = new ArrayList<float[]>();
		yDatas.add(market_one.xPrices);
		yDatas.add(market_two.xPrices);
		// The three numeric arguments are passed unchanged to LineChartRenderer.
		LineChartRenderer lineChart = new LineChartRenderer(this, chartView, 12000, 4000, 2000);
		lineChart.addLines(market_two.xMonths, yDatas);

	}

	/**
	 * 构建想住热点图页面
	 */
	private void buildHotPage() {
		// The same layout is inflated three times; each copy gets its own remarks and info text,
		// so the three tabs differ only in text and image.
		View hotViewOne = getLayoutInflater().inflate(
				R.layout.layout_exponent_hot, null);
		((TextView) hotViewOne.findViewById(R.id.tv_remarks))
				.setText(getString(R.string.exponent_hot_hint1));
		View hotViewTwo = getLayoutInflater().inflate(
				R.layout.layout_exponent_hot, null);
		((TextView) hotViewTwo.findViewById(R.id.tv_remarks))
				.setText(getString(R.string.exponent_hot_hint2));
		View hotViewThree = getLayoutInflater().inflate(
				R.layout.layout_exponent_hot, null);
		((TextView) hotViewThree.findViewById(R.id.tv_remarks))
				.setText(getString(R.string.exponent_hot_hint3));

		((TextView) hotViewOne.findViewById(R.id.tv_info))
				.setText(getString(R.string.exponent_hot_info_1));
		((TextView) hotViewTwo.findViewById(R.id.tv_info))
				.setText(getString(R.string.exponent_hot_info_2));
		((TextView) hotViewThree.findViewById(R.id.tv_info))
				.setText(getString(R.string.exponent_hot_info_3));

		// Heat maps are kept in fields because onClick reads their PicUrl later.
		heatMapOne = MarketInfoReader.GetInstance().GetHeatMap(1);
		heatMapTwo = MarketInfoReader.GetInstance().GetHeatMap(2);
		heatMapThree = MarketInfoReader.GetInstance().GetHeatMap(3);

		ImageView hotImageViewOne = (ImageView) hotViewOne
				.findViewById(R.id.exponent_hot_image);
		ImageView hotImageViewTwo = (ImageView) hotViewTwo
				.findViewById(R.id.exponent_hot_image);
		ImageView hotImageViewThree = (ImageView) hotViewThree
				.findViewById(R.id.exponent_hot_image);
		// Tags 1 to 3 are the keys onClick switches on to pick the matching heat map.
		hotImageViewOne.setTag(1);
		hotImageViewTwo.setTag(2);
		hotImageViewThree.setTag(3);
		hotImageViewOne.setOnClickListener(this);
		hotImageViewTwo.setOnClickListener(this);
		hotImageViewThree.setOnClickListener(this);

		// Images load asynchronously through the ImageLoader singleton; the resized URL is only
		// for display, and onClick passes the original PicUrl.
		ImageLoader.getInstance().displayImage(
				BitmapUtil.getResizedImageUrl(heatMapOne.PicUrl, 2),
				hotImageViewOne, BitmapUtil.createDisplayOptions());
		ImageLoader.getInstance().displayImage(
				BitmapUtil.getResizedImageUrl(heatMapTwo.PicUrl, 2),
				hotImageViewTwo, BitmapUtil.createDisplayOptions());
		ImageLoader.getInstance().displayImage(
				BitmapUtil.getResizedImageUrl(heatMapThree.PicUrl, 2),
				hotImageViewThree, BitmapUtil.createDisplayOptions());

		List<View> pageList = new ArrayList<View>();
		pageList.add(hotViewOne);
		pageList.add(hotViewTwo);
		pageList.add(hotViewThree);
		// Titles line up by index with pageList, so reordering one requires reordering the other.
		String[] pageTitles = { "当月成交价格", "当月价格增跌", "本年累计销售" };
		hotPage = new ExponentTabLayout(this, pageTitles, pageList,
				new int[] { 6, 6, 6 }, 1);

	}

	/**
	 * 构建想住热销榜和人气榜页面
	 */
	private void buildTopPage() {
		// 准备榜单数据
		ArrayList<MarketTopPopBean> sales = MarketInfoReader.GetInstance()
				.GetTopSales();
		// Each list feeds one tab; the third adapter argument (1, 2, 3) tells MarketTopPopAdapter
		// which list it renders.
		ArrayList<MarketTopPopBean> pops = MarketInfoReader.GetInstance()
				.GetTopPops();
		ArrayList<MarketTopPopBean> brands = MarketInfoReader.GetInstance()
				.GetTopBrands();
		// 准备列表分页
		View topViewOne = getLayoutInflater().inflate(R.layout.layout_exponent_top, null);
		((TextView)topViewOne.findViewById(R.id.exponent_top_hint_textview)).setText(R.string.exponent_top_hint_sales);
		View topViewTwo = getLayoutInflater().inflate(R.layout.layout_exponent_top, null);
		((TextView)topViewTwo.findViewById(R.id.exponent_top_hint_textview)).setText(R.string.exponent_top_hint_pop);
		View topViewThree = getLayoutInflater().inflate(R.layout.layout_exponent_top, null);
		((TextView)topViewThree.findViewById(R.id.exponent_top_hint_textview)).setText(R.string.exponent_top_hint_brand);
		MyListView listOne = (MyListView) topViewOne
				.findViewById(R.id.exponent_top_listView);
		MyListView listTwo = (MyListView) topViewTwo
				.findViewById(R.id.exponent_top_listView);
		MyListView listThree = (MyListView) topViewThree
				.findViewById(R.id.exponent_top_listView);
		listOne.setAdapter(new MarketTopPopAdapter(this, sales, 1));
		listTwo.setAdapter(new MarketTopPopAdapter(this, pops, 2));
		listThree.setAdapter(new MarketTopPopAdapter(this, brands, 3));
		// 装载分页并自动生成Tab
		List<View> pagerList = new ArrayList<View>();
		pagerList.add(topViewOne);
		pagerList.add(topViewTwo);
		pagerList.add(topViewThree);
		// Titles line up by index with pagerList: sales, popularity, then developers.
		String[] pageTitles = { "本年销售榜", "人气榜","开发商龙虎榜" };
		topPage = new ExponentTabLayout(this, pageTitles, pagerList,
				new int[] { 5, 3,6 }, 2);

	}

	/**
	 * 构建成都每月上新盘预告页面
	 */
	private void buildNewProjectPage() {
		// 获取所有新盘的信息
		MarketProjectForecastBean forecast = MarketInfoReader.GetInstance().GetNewProjects();
		// Projects is dereferenced right away, so GetNewProjects must return a forecast with a
		// non-null list.
		ArrayList<MarketNewProjectBean> newProjects = forecast.Projects;
		// Reuses the ranking layout, making its otherwise unused exponent_top_textView visible as
		// the page heading.
		newProjectView = getLayoutInflater().inflate(
				R.layout.layout_exponent_top, null);
		TextView hintText = (TextView) newProjectView
				.findViewById(R.id.exponent_top_textView);
		hintText.setVisibility(View.VISIBLE);
		// With no projects, only the fallback hint is shown and the list gets no adapter.
		if (newProjects.isEmpty()||newProjects.size()==0) {
			hintText.setText(getString(R.string.exponent_hot_hint4));
		} else {
			// 创建新盘的预告页面
			((TextView)newProjectView.findViewById(R.id.exponent_top_hint_textview)).setText(R.string.exponent_top_hint_new_project);
			// Heading is built from the forecast's Year and Month, e.g. Year 2015 and Month 6 give
			// "2015年6月新盘预告".
			hintText.setText(forecast.Year + "年" + forecast.Month + "月新盘预告");
			ListView list = (ListView) newProjectView
					.findViewById(R.id.exponent_top_listView);
			MarketNewProjectAdapter listAdapter = new MarketNewProjectAdapter(
					this, forecast.Projects);
			list.setAdapter(listAdapter);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the three heat-map images register this listener, and each has an Integer tag from
		// 1 to 3.
		switch ((Integer) v.getTag()) {
		case 1:// 查看第一张热点图
			// A null PicUrl leaves the click with no effect, so the viewer never gets an empty
			// URL.
			if (heatMapOne.PicUrl == null) {
				return;
			} else {
				ArrayList<String> urlList = new ArrayList<String>();
				urlList.add(heatMapOne.PicUrl);
				// The viewer receives a one-item "URL" list with "CURRENT" set to index 0, which
				// is that only item.
				startActivity(new Intent(this, PictureViewActivity.class)
						.putStringArrayListExtra("URL",
								urlList).putExtra("CURRENT",
								0));
			}
			break;
		case 2:// 查看第二张热点图
			if (heatMapTwo.PicUrl == null) {
				return;
			} else {
				ArrayList<String> urlList = new ArrayList<String>();
				urlList.add(heatMapTwo.PicUrl);
				startActivity(new Intent(this, PictureViewActivity.class)
						.putStringArrayListExtra("URL",
								urlList).putExtra("CURRENT",
								0));
			}
			break;
		case 3:// 查看第三张热点图
			if (heatMapThree.PicUrl == null) {
				return;
			} else {
				ArrayList<String> urlList = new ArrayList<String>();
				urlList.add(heatMapThree.PicUrl);
				startActivity(new Intent(this, PictureViewActivity.class)
						.putStringArrayListExtra("URL",
								urlList).putExtra("CURRENT",
								0));
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, not only on the first display.
		titleBar.refreshMessageIcon();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy; it relies on titleBar having been bound in initViews.
		titleBar.unregisterNewsReceiver();
	}
}
