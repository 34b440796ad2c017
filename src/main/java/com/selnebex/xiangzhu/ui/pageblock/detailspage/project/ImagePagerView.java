/*
 * Shows the project's pictures in a ViewPager with one indicator dot per picture. After injection,
 * setupPager registers a broadcast receiver and a PageChangeListener. setData then builds the dots
 * and the adapter and starts on a page near 500 that maps to the first picture. PageChangeListener
 * reads imageUrls and indicatorDots to move the focused dot. A broadcast carrying a position moves
 * the pager there, and release must be called to free bitmaps and unregister that receiver.
 */
package com.selnebex.xiangzhu.ui.pageblock.detailspage.project;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ProjectDetail;
import com.selnebex.xiangzhu.ui.adapter.BannerPagerAdapter;
import com.selnebex.xiangzhu.utils.DensityUtil;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 图片浏览器和信息作用项目
 *
 */
@EViewGroup(R.layout.details_page_house_cv_building_image_browse)
public class ImagePagerView extends RelativeLayout {
    @ViewById(R.id.vp_image)
    ViewPager pager;

    @ViewById(R.id.viewGroup)
    ViewGroup indicatorContainer;

    /**
     * Shared with PageChangeListener, which uses its size to turn pager positions into picture
     * indexes.
     */
    ArrayList<String> imageUrls = new ArrayList<String>();

    private BannerPagerAdapter pagerAdapter;
    private PicViewReceiver picReceiver;
    /**
     * One dot per picture, indexed the same as imageUrls; empty until setData runs.
     */
    ImageView[] indicatorDots;

    public ImagePagerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ImagePagerView(Context context) {
        this(context, null);
    }

    public ImagePagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @AfterViews
    void setupPager(){
        // Registered against the context once views are injected; it stays registered until
        // release runs.
        picReceiver = new PicViewReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selnebex.xiangzhu.picViewCurrent");
        getContext().registerReceiver(picReceiver,intentFilter);
        pager.setOnPageChangeListener(new PageChangeListener(this));
    }

    public void setData(ProjectDetail projectDetail) {
        // picUrls must be non-null, since its size is read on the next line.
        imageUrls = projectDetail.picUrls;
        indicatorDots = new ImageView[imageUrls.size()];
        for (int i = 0; i < imageUrls.size(); i++) {
            // Each dot is 8dp square; every dot but the first gets a 10dp left margin to space the
            // row.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( DensityUtil.dp2px(getContext(),8),
                    DensityUtil.dp2px(getContext(),8));
            if (i != 0)
                lp.setMargins(DensityUtil.dp2px(getContext(),10),0,0,0);
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dp2px(getContext(),8), DensityUtil.dp2px(getContext(),8)));
            indicatorDots[i] = imageView;
            if (i == 0) {
                indicatorDots[i].setBackgroundResource(R.drawable.guide_point_focus);
            } else {
                indicatorDots[i].setBackgroundResource(R.drawable.guide_point_normal);
            }
            indicatorContainer.addView(indicatorDots[i], lp);
        }

        pagerAdapter = new BannerPagerAdapter(getContext(), imageUrls);
        pager.setAdapter(pagerAdapter);
        // start at a page near 500 that maps to the first image
        int currentItem = 500;
        if (imageUrls!=null && imageUrls.size() > 0){
            int yushu =0;
            if (imageUrls.size()>0)
                yushu = 500 % imageUrls.size();
            currentItem = 500 - yushu;
            pager.setCurrentItem(currentItem);
        }
    }

    /**
     * Needs setData to have run, since pagerAdapter is created there; picReceiver is nulled so a
     * second release does not unregister again.
     */
    public void release() {
        pagerAdapter.releaseBitmaps();
        if (picReceiver!=null){
            getContext().unregisterReceiver(picReceiver);
            picReceiver = null;
        }
    }

    class PicViewReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra yields -1 and is ignored; any other value is used as a raw pager
            // position.
            int pos = intent.getIntExtra("PicViewCurrent",-1);
            if (pos!=-1)
                pager.setCurrentItem(pos);
        }
    }
}
