/*
 * Shows four guide images in a ViewPager through GuidePagerAdapter, and releases the adapter when
 * the activity is destroyed.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.support.v4.view.ViewPager;

import com.selnebex.xiangzhu.Base.BaseActivity;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.adapter.GuidePagerAdapter;

public class GuideUiActivity extends BaseActivity {
    private ViewPager pager;
    private GuidePagerAdapter adapter;
    private int[] guideImages;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_ui;
    }

    @Override
    protected void initViews() {
        setStatusBarColor(R.color.white);
        pager=(ViewPager) findViewById(R.id.guide_pager);
    }

    @Override
    protected void initData() {
        // The array order is the page order.
        guideImages = new int[]{R.drawable.guide1,
                R.drawable.guide2,
                R.drawable.guide3,
                R.drawable.guide4};
        adapter=new GuidePagerAdapter(this, guideImages);
        pager.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is only created in initData, so this call relies on initData having run.
        adapter.release();
    }
}
