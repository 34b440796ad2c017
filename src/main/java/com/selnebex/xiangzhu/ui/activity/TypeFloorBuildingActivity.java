/*
 * Shows floor plan images for a building parsed from a JSON string in the Intent, with tag markers
 * drawn over each image by MarkPhotoView. bindFloorData picks the first thumb and reveals one
 * radio button per thumb when there are several, and checking a button loads the matching thumb.
 * loadThumb serves a bitmap from bitmapCache by URL when one is there; otherwise it hands the load
 * to ImageLoader with an ImageLoadListener that carries the thumb id. showPhoto passes the bitmap
 * and id to the photo view and hides the progress overlay, and onDestroy recycles whatever the
 * cache holds.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnebex.xiangzhu.Base.BaseActivity;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.FloorBuildingInfoBean;
import com.selnebex.xiangzhu.utils.BitmapUtil;
import com.selnebex.xiangzhu.utils.GsonUtil;
import com.selnebex.xiangzhu.widget.mark.MarkPhotoView;

import java.util.HashMap;
import java.util.List;

public class TypeFloorBuildingActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private MarkPhotoView photoView;
    private FrameLayout progressLayout;
    private RadioGroup radioGroup;
    private ImageView imageView;
    private String json;
    private FloorBuildingInfoBean.DataBean dataBean;
    private List<FloorBuildingInfoBean.DataBean.ThumbsBean> thumbs;
    private List<FloorBuildingInfoBean.DataBean.TaggingsBean> taggings;

    /**
     * Keyed by thumb URL. Every bitmap in it is recycled in onDestroy, so none may be used after
     * the activity is destroyed.
     */
    HashMap<String, Bitmap> bitmapCache = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_type_floor_building;
    }

    @Override
    protected void initViews() {
        photoView = (MarkPhotoView) findViewById(R.id.iv_photo_view);
        progressLayout = (FrameLayout) findViewById(R.id.fl_progress);
        radioGroup = (RadioGroup) findViewById(R.id.rg_button);
        imageView = (ImageView) findViewById(R.id.iv);
        photoView.disableClick();
    }

    @Override
    protected void initData() {
        json = getIntent().getStringExtra("json");
        FloorBuildingInfoBean floorBuildingInfoBean = GsonUtil.fromJson(json, FloorBuildingInfoBean.class);
        bindFloorData(floorBuildingInfoBean);
    }

    @Override
    protected void onViewsReady() {
        radioGroup.setOnCheckedChangeListener(this);
        progressLayout.setOnClickListener(this);
        findViewById(R.id.iv_finish).setOnClickListener(this);
    }

    /**
     * 绑定数据
     */
    private void bindFloorData(FloorBuildingInfoBean floorBuilding) {
        dataBean = floorBuilding.getData();

        thumbs = dataBean.getThumbs();
        taggings = dataBean.getTaggings();
        // Example: 2 thumbs show the group and make children 0 and 1 visible; 1 thumb hides the
        // group; 0 thumbs close the screen. The group needs at least as many children as there are
        // thumbs.
        int imageCount = thumbs.size();
        if (imageCount > 0) {
            radioGroup.setVisibility(imageCount > 1 ? View.VISIBLE : View.GONE);
            for (int i = 0; i < imageCount; i++) {
                if (imageCount > 1) {
                    View view = radioGroup.getChildAt(i);
                    view.setVisibility(View.VISIBLE);
                }
            }
            FloorBuildingInfoBean.DataBean.ThumbsBean thumbsBean = thumbs.get(0);
            String url = thumbsBean.getThumb();
            int id = thumbsBean.getId();
            loadThumb(url, id);
        } else {
            finish();
        }
    }

    private void loadThumb(String uri, int id)
    {
        // A hit skips ImageLoader and displays at once. A miss goes through ImageLoader into
        // imageView, passing this activity and the id to the listener.
        Bitmap cachedMap = bitmapCache.get(uri);
        if(null != cachedMap) {
            showPhoto(cachedMap, id);
        } else {
            ImageLoader.getInstance().displayImage(uri, imageView, BitmapUtil.createDisplayOptions(), new ImageLoadListener(this, id));
        }
    }

    public void showPhoto(Bitmap bitmap, int id) {
        // The whole taggings list goes in together with the thumb id, then the bitmap is set and
        // the view is invalidated so it redraws.
        photoView.setData(taggings, id);
        photoView.setBitmap(bitmap);
        photoView.invalidate();
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FloorBuildingInfoBean.DataBean.ThumbsBean thumbsBean;
        // The overlay is shown before the load so it covers the swap; showPhoto hides it again.
        progressLayout.setVisibility(View.VISIBLE);
        switch (checkedId) {
            // Buttons map to thumbs 0, 1 and 2 in order. bindFloorData makes a button visible only
            // when a thumb exists at its index.
            case R.id.rb_one:
                thumbsBean = thumbs.get(0);
                String url = thumbsBean.getThumb();
                int id = thumbsBean.getId();
                loadThumb(url, id);
                break;
            case R.id.rb_twe:
                thumbsBean = thumbs.get(1);
                String url2 = thumbsBean.getThumb();
                int id2 = thumbsBean.getId();
                loadThumb(url2, id2);
                break;
            case R.id.rb_three:
                thumbsBean = thumbs.get(2);
                String url3 = thumbsBean.getThumb();
                int id3 = thumbsBean.getId();
                loadThumb(url3, id3);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_finish:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null entries and bitmaps that are already recycled are skipped.
        for(String uri : bitmapCache.keySet()) {
            Bitmap bitmap = bitmapCache.get(uri);
            if (null != bitmap && !bitmap.isRecycled()){
                bitmap.recycle();
            }
        }
    }

}
