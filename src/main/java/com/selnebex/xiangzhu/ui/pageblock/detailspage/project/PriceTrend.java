/*
 * Shows price history as one line chart per property type, paged horizontally under a row of tabs.
 * setData builds one tab per PriceChatBean in container and a PriceChartAdapter over the same
 * list, so tab i and page i always refer to the same bean. Tab taps go through
 * PriceTabClickListener, which moves the pager. Page changes go through PriceTabPageListener,
 * which restyles the tabs. Both listeners read count and container directly from this view.
 */
package com.selnebex.xiangzhu.ui.pageblock.detailspage.project;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.PriceChatBean;
import com.selnebex.xiangzhu.widget.chart.LineChartRenderer;
import com.selnebex.xiangzhu.widget.chart.view.LineChartView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.details_page_house_cv_price_trend)
public class PriceTrend extends RelativeLayout {
    @ViewById(R.id.vp_chart)
    ViewPager chartPager;

    /**
     * Child i is the tab for page i; both listeners look tabs up by that index.
     */
    @ViewById(R.id.ll_container)
    LinearLayout container;

    Context context;

    /**
     * Number of tabs and pages from the last setData call; the listeners use it to find the first
     * and last tab.
     */
    int count;

    public PriceTrend(Context context) {
        super(context);
        this.context = context;
    }

    public PriceTrend(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PriceTrend(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @AfterViews
    void afterViews() {
    }

    /**
     * Clears old tabs first, so a second call replaces the tabs rather than appending to them. Tab
     * 0 starts styled as selected, to match the pager's first page.
     */
    public void setData(ArrayList<PriceChatBean> data) {
        container.removeAllViews();
        count = data.size();
        for (int i = 0; i < count; i++) {
            View item = View.inflate(context, R.layout.details_page_house_cv_price_trend_select, null);
            TextView tab = (TextView) item.findViewById(R.id.tv_option);
            tab.setText(data.get(i).PropertyType);
            tab.setBackgroundResource(R.drawable.price_middle_bg_g);
            tab.setTextColor(getResources().getColor(R.color.deep_gray));
            // The checks run in this order so that later ones override earlier ones. For count 3:
            // tab 0 is left-selected, tab 1 middle-gray, tab 2 right-gray. For count 1: tab 0
            // becomes left-selected, then right-gray, and finally gets the single background.
            if (i == 0) {
                tab.setBackgroundResource(R.drawable.price_left_bg_t);
                tab.setTextColor(getResources().getColor(R.color.white));
            }
            if (i == count - 1) {
                tab.setBackgroundResource(R.drawable.price_right_bg_g);
                tab.setTextColor(getResources().getColor(R.color.deep_gray));
            }
            if (count == 1) {
                tab.setBackgroundResource(R.drawable.price_single_bg);
                tab.setTextColor(getResources().getColor(R.color.white));
            }
            item.setOnClickListener(new PriceTabClickListener(this, i));
            container.addView(item);
        }
        PriceChartAdapter adapter = new PriceChartAdapter(data);
        chartPager.setAdapter(adapter);
        // Replaces any page-change listener set by an earlier setData call.
        chartPager.setOnPageChangeListener(new PriceTabPageListener(this));
    }

    /**
     * Builds each chart page only when the ViewPager asks for it, and uses the page view itself as
     * the page key.
     */
    class PriceChartAdapter extends PagerAdapter {

        ArrayList<PriceChatBean> items;

        public PriceChartAdapter(ArrayList<PriceChatBean> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View item = View.inflate(context, R.layout.chart_list, null);
            LineChartView chart = (LineChartView) item.findViewById(R.id.lv_price);
            TextView attention = (TextView) item.findViewById(R.id.tv_attention);
            PriceChatBean chatBean = items.get(position);
            attention.setText(chatBean.Description);
            String[] xMonths = chatBean.xMonths;
            int yMax = chatBean.yMax;
            int yMin = chatBean.yMin;
            int yStep = chatBean.yStep;
            float[] y = chatBean.HistoryPrice;
            ArrayList<float[]> points = new ArrayList<float[]>();
            points.removeAll(points);
            points.add(y);
            LineChartRenderer chartRender = new LineChartRenderer(context, chart, yMax, yMin, yStep);
            chartRender.addLines(xMonths, points);
            container.addView(item);
            return item;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // True only for the very same object, since instantiateItem returns the view as its
            // key.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }
}
