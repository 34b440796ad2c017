/*
 * Full-screen viewer for a list of image URLs taken from the intent extra URL; it opens on the
 * index in CURRENT and shows a position label. PictureAdapter presents a looping pager: with more
 * than one URL it reports 1000 pages and maps each page to a URL by modulo. It also keeps a
 * URL-to-bitmap cache that onDestroy recycles. The pager's lock state is toggled from the options
 * menu, whose title follows that state, and it is saved and restored across recreation under
 * LOCKED_KEY.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.utils.BitmapUtil;
import com.selnebex.xiangzhu.widget.uk.co.senab.photoview.HackyViewPager;
import uk.co.senab.photoview.PhotoView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class PictureViewActivity extends BaseActivity {
    private static final String LOCKED_KEY = "isLocked";
    private HackyViewPager viewPager;
    private PictureAdapter adapter;
    private MenuItem lockMenuItem;

    TextView locationText;

    private ImageView closeButton;

    ArrayList<String> urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews(savedInstanceState);
        bindListeners();
    }

    private void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_picture);
        setStatusBarColor(R.color.sub_transparent, true,
                findViewById(R.id.fl_root));
        urls = getIntent().getStringArrayListExtra("URL");
        viewPager = (HackyViewPager) findViewById(R.id.view_pager);
        closeButton = (ImageView) findViewById(R.id.iv_finish);
        locationText = (TextView) findViewById(R.id.tv_location);
        adapter = new PictureAdapter(urls);
        viewPager.setAdapter(adapter);
        // Start near the middle of the looping pager, aligned to the first image
        int firstPage = 500;
        // Example with 3 URLs: 500 % 3 = 2, so firstPage is 498, which maps to URL 0, and a
        // CURRENT of 2 then selects page 500, showing URL 2 with the label 3/3. With one URL the
        // page count is 1, and ViewPager clamps the requested page 500 to page 0.
        if (urls.size() > 0){
            int setupOffset =500 % urls.size();
            firstPage = 500 - setupOffset;
        }
        // The lock state is restored before the first page is selected; on a fresh start the pager
        // keeps its default.
        if (savedInstanceState != null) {
            boolean isLocked = savedInstanceState.getBoolean(
                    LOCKED_KEY, false);
            viewPager.setLocked(isLocked);
        }
        viewPager.setCurrentItem(firstPage + getIntent().getIntExtra("CURRENT", 0));
        locationText.setText(getIntent().getIntExtra("CURRENT", 0) + 1 + "/" + urls.size());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles every cached bitmap, then drops the adapter reference.
        if (adapter != null) {
            adapter.recycleBitmaps();
            adapter = null;
        }
    }


    private void bindListeners() {
        closeButton.setOnClickListener(new PictureCloseClickListener(this));
        viewPager.setOnPageChangeListener(new PicturePageChangeListener(this));
    }


    private boolean hasViewPager() {
        return viewPager != null && viewPager instanceof HackyViewPager;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (hasViewPager()) {
            outState.putBoolean(LOCKED_KEY, viewPager.isLocked());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.picture_view, menu);
        return true;
    }

    /**
     * Runs each time the menu is about to be shown, so the lock item is looked up again, its title
     * refreshed and its click listener attached again.
     */
    @Override public boolean onPrepareOptionsMenu(Menu menu) {
        lockMenuItem = menu.findItem(R.id.menu_lock);
        updateLockTitle();
        lockMenuItem.setOnMenuItemClickListener(new PictureMenuItemClickListener(
                this));
        return super.onPrepareOptionsMenu(menu);
    }

    final void toggleLock() {
        if (hasViewPager()) {
            viewPager.toggleLock();
        }
    }

    /**
     * The item reads as unlock while the pager is locked and as lock otherwise, including when
     * there is no pager; before the menu exists only the title is computed and nothing is set.
     */
    final void updateLockTitle() {
        String title = (hasViewPager() ? viewPager.isLocked() : false)
                ? getString(R.string.menu_unlock)
                : getString(R.string.menu_lock);
        if (lockMenuItem != null) {
            lockMenuItem.setTitle(title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is consumed without any action.
        if (item.getItemId() == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    static class PictureAdapter extends PagerAdapter {
        ArrayList<String> urls;
        HashMap<String,Bitmap> bitmapCache = new HashMap<String, Bitmap>();

        public PictureAdapter(ArrayList<String> urls) {
            this.urls = urls;
        }

        /**
         * Bitmaps that are already recycled are skipped, and the cache is then emptied so no
         * recycled bitmap can be handed to a later page.
         */
        public void recycleBitmaps() {
            Collection<Bitmap> bitmaps = bitmapCache.values();

            for(Bitmap bitmap:bitmaps){
                if (!bitmap.isRecycled())
                    bitmap.recycle();
            }
            bitmapCache.clear();
        }

        // A large page count lets the pager loop over several images
        @Override
        public int getCount() {
            // Zero or one URL yields a single page; createPage maps any larger page number back
            // onto the list by modulo.
            return urls.size() > 1 ? 1000 : 1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = createPage(container, position);
            return view;
        }

        /**
         * Builds the view for a page. It maps the page to a URL index (0 when the list is empty),
         * starts with the load-failure image, and on a cache hit replaces it with the cached
         * bitmap. On a miss, index 0 first has a resized version displayed directly, and every
         * index then requests a 1600x1200 load whose listener receives this adapter and the view.
         * The view is added to the container and returned as the page's key object.
         */
        public View createPage(ViewGroup container, int position) {

            int realPosition;
            if (urls.size() > 0) {
                realPosition = position % urls.size();
            } else {
                realPosition = 0;
            }
            PhotoView imageView = new PhotoView(container.getContext());
            imageView.setImageResource(R.drawable.load_failure);
            if (urls.size() > 0) {
                String imageUrl = urls.get(realPosition);
                Log.d("ABC","" + imageUrl);
                Bitmap bitmap = bitmapCache.get(imageUrl);
                if (bitmap == null) {
                    if (realPosition == 0) {
                        ImageLoader.getInstance()
                                .displayImage(BitmapUtil.getResizedImageUrl(imageUrl,
                                                2),
                                        imageView, BitmapUtil.createDisplayOptions());
                    }

                    ImageSize targetSize = new ImageSize(1600, 1200);

                    ImageLoader loader = ImageLoader.getInstance();

                    loader.loadImage(imageUrl, targetSize,
                            BitmapUtil.createDisplayOptions(),
                            new PictureImageLoadingListener(
                                    this, imageView));
                } else{
                    imageView.setImageBitmap(bitmap);
                }

            }
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position , Object object) {
            container.removeView((View) object);
        }

        /**
         * Pages are keyed by the view itself, so an identity comparison matches what
         * instantiateItem returned, and destroyItem removes that same view.
         */
        @Override
        public boolean isViewFromObject(View view, Object arg1) {
            return view == arg1;
        }
    }
}
