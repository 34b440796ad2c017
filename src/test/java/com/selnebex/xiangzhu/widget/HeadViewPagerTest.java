package com.selnebex.xiangzhu.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HeadViewPagerTest {

    static class Banners extends PagerAdapter {
        public int getCount() {
            return 3;
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public Object instantiateItem(ViewGroup container, int position) {
            View page = new View(container.getContext());
            container.addView(page);
            return page;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Test
    public void autoPlayTurnsOnePageEveryIntervalAndWrapsFromTheLastToTheFirst() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        HeadViewPager pager = new HeadViewPager(activity, null);
        pager.setAdapter(new Banners());
        activity.setContentView(pager);

        pager.startAutoPlay();
        pager.startAutoPlay();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(HeadViewPager.AUTO_PLAY_INTERVAL));
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(HeadViewPager.AUTO_PLAY_INTERVAL));
        assertEquals(0, pager.getCurrentItem());
    }
}
