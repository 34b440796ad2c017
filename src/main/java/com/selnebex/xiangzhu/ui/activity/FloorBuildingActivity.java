/*
 * Shows a property's floor-plan images with their tagged buildings, and the unit list of the
 * selected building. initData sends the tempId from the launching Intent to the property summary
 * endpoint. bindData takes the response, shows one radio button per image when there is more than
 * one, and loads the first image. loadThumb takes a bitmap from bitmapCache by image URL or hands
 * the URL to ImageLoader; showPhoto then draws the image with its taggings and opens the first
 * building tagged on it. showUnitDetail reads unit lists cached under the thumb id and building
 * name, or requests them from the model summary endpoint.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnebex.xiangzhu.Base.BaseActivity;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.FloorBuildingInfoBean;
import com.selnebex.xiangzhu.model.bean.UnitDetail;
import com.selnebex.xiangzhu.ui.adapter.UnitListAdapter;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;
import com.selnebex.xiangzhu.utils.BitmapUtil;
import com.selnebex.xiangzhu.utils.net.http.HttpClient;
import com.selnebex.xiangzhu.utils.net.http.RequestParams;
import com.selnebex.xiangzhu.widget.ProjectMainLayout;
import com.selnebex.xiangzhu.widget.mark.MarkPhotoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FloorBuildingActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    MarkPhotoView photoView;
    ProjectMainLayout projectLayout;
    TextView infoText;
    FrameLayout progressLayout;

    private BaseTitlePage titleBar;
    private RadioGroup thumbGroup;
    private ImageView imageTarget;
    /**
     * nameMap, tagMap and unitDetailsMap all use the thumb id, a colon, then the building name as
     * their key.
     */
    HashMap<String, String> nameMap=new HashMap<>();
    HashMap<String, ArrayList<String>> tagMap=new HashMap<>();
    /**
     * Filled by bindData from the summary response. onCheckedChanged indexes thumbs and showPhoto
     * walks taggings, so both rely on bindData having run first.
     */
    private List<FloorBuildingInfoBean.DataBean.ThumbsBean> thumbs;
    private List<FloorBuildingInfoBean.DataBean.TaggingsBean> taggings;
    private FloorBuildingInfoBean.DataBean data;
    HashMap<String, ArrayList<UnitDetail>> unitDetailsMap=new HashMap<>();

    /**
     * Copied from the launching Intent in initData. tempId goes into every request; all three are
     * passed on to the unit list.
     */
    String tempId,projectName,saleState;
    /**
     * Becomes 0 when the Intent has no projectId extra.
     */
    Long projectId;
    UnitListAdapter unitListAdapter ;
    /**
     * Decoded images keyed by image URL. loadThumb reads it, and onDestroy recycles what it holds.
     */
    HashMap<String, Bitmap> bitmapCache=new HashMap<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_floor_building;
    }

    @Override
    protected void initViews() {
        photoView=(MarkPhotoView) findViewById(R.id.iv_photo_view);
        projectLayout=(ProjectMainLayout) findViewById(R.id.pl_project);
        infoText=(TextView) findViewById(R.id.tv_content);
        progressLayout=(FrameLayout) findViewById(R.id.fl_progress);
        titleBar=(BaseTitlePage) findViewById(R.id.title);
        thumbGroup=(RadioGroup) findViewById(R.id.rg_button);
        // Not placed in any layout here; it only gives ImageLoader a display target, so the image
        // arrives through ThumbLoadListener rather than on screen.
        imageTarget=new ImageView(context);
    }

    @Override
    protected void initData() {
        titleBar.setup(this, getString(R.string.property_info_Floor_Building_title));
        Intent intent=getIntent();
        tempId = intent.getStringExtra("tempId");
        projectId=intent.getLongExtra("projectId",0);
        projectName=intent.getStringExtra("projectName");
        saleState=intent.getStringExtra("saleState");

        RequestParams requestParams = new RequestParams();
        requestParams.put("tempId", tempId);
        // The response goes to PropertySummaryCallback, which holds a reference to this activity.
        HttpClient.request("https://www.app.example:8443/yfyj/propertysummary", requestParams, new PropertySummaryCallback(this));
    }

    @Override
    protected void onViewsReady() {
        photoView.setOnLoadingCompletedListener(new LoadingCompletedListener(this));
        photoView.setOnSelectionChanges(new SelectionChangeListener(this));
        thumbGroup.setOnCheckedChangeListener(this);
    }

    void bindData(FloorBuildingInfoBean bean){
        data = bean.getData();
        thumbs = data.getThumbs();
        taggings = data.getTaggings();
        int size = thumbs.size();
        if(size>0){
            // With one image the group stays GONE and only that image can be viewed; with three
            // images the group and children 0 to 2 become visible.
            thumbGroup.setVisibility(size>1?View.VISIBLE:View.GONE);
            for(int i=0;i<size;i++){
                if(size>1)
                thumbGroup.getChildAt(i).setVisibility(View.VISIBLE);
            }
            // The first image is always the one loaded, whichever button is checked.
            FloorBuildingInfoBean.DataBean.ThumbsBean thumbsBean = thumbs.get(0);
            String thumb = thumbsBean.getThumb();
            int id = thumbsBean.getId();
            loadThumb(thumb,id);
        }
    }

    private void loadThumb(String thumb, final int id) {
        Bitmap bitmap = bitmapCache.get(thumb);
        if(bitmap!=null){
            showPhoto(bitmap, id);
        }else {
            // The thumb id travels with the listener so the loaded image can be matched to its
            // taggings.
            ImageLoader.getInstance().displayImage(thumb,imageTarget , BitmapUtil.createDisplayOptions(),new ThumbLoadListener(FloorBuildingActivity.this,id));
        }
    }

    public void showPhoto(Bitmap bitmap, int id) {
        // The thumb id tells the view which of all the taggings to draw on this image.
        photoView.setData(taggings,id);
        photoView.setBitmap(bitmap);
        photoView.invalidate();
        int tag = 0;
        // Only the first tagging whose thumbId matches is used. For example, with taggings for
        // thumbs 5, 7 and 7, selecting thumb 7 opens the second tagging and ignores the third.
        for (int i=0;i<taggings.size();i++) {
            FloorBuildingInfoBean.DataBean.TaggingsBean taggingsBean = taggings.get(i);
            if(taggingsBean.getThumbId() == id) {
                tag = taggingsBean.getSellStatus();
                // This literal is kept when sellStatus is anything other than 0, 1 or 2.
                String saleStatus="待定";
                switch (tag){
                    case 0:
                        saleStatus=getString(R.string.on_sale);
                        break;
                    case 1:
                        saleStatus=getString(R.string.sold_out);
                        break;
                    case 2:
                        saleStatus=getString(R.string.for_sale);
                        break;
                }
                // The null view shows that this selection came from loading an image, not from a
                // tap on a label.
                showUnitDetail(null,taggingsBean.getThumbId(),taggingsBean.getName(),saleStatus);
                return;
            }
        }

        // This runs only when no tagging belongs to this thumb.
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        titleBar.refreshMessageIcon();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        titleBar.unregisterNewsReceiver();
        photoView.recycle();
        for (String s : bitmapCache.keySet()) {
            Bitmap bitmap = bitmapCache.get(s);
            // Null and already recycled entries are skipped, so each bitmap is recycled at most
            // once here.
            if(bitmap!=null&&!bitmap.isRecycled()){
                bitmap.recycle();
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The progress layout is shown before loading starts; showPhoto hides it only when the
        // image has no matching tagging.
        progressLayout.setVisibility(View.VISIBLE);
        FloorBuildingInfoBean.DataBean.ThumbsBean thumbsBean;
        // Each radio button id maps to a fixed position in thumbs: rb_one to 0, rb_twe to 1 and
        // rb_three to 2.
        switch (i) {
            case R.id.rb_one:
                thumbsBean = thumbs.get(0);
                loadThumb(thumbsBean.getThumb(), thumbsBean.getId());
                break;
            case R.id.rb_twe:
                thumbsBean = thumbs.get(1);
                loadThumb(thumbsBean.getThumb(), thumbsBean.getId());
                break;
            case R.id.rb_three:
                thumbsBean = thumbs.get(2);
                loadThumb(thumbsBean.getThumb(), thumbsBean.getId());
                break;
        }
    }
    public void showUnitDetail(View v, int id, String name, String stateStr_1) {
        // cached per thumb id + building name; fetched from the server on first access
        String s=id+":"+name;
        ArrayList<UnitDetail> unitDetailsList=unitDetailsMap.get(s);
        if(unitDetailsList!=null){
            // An empty cached list shows only the summary text and hides the unit layout. A
            // non-empty list fills the unit layout.
            if(unitDetailsList.size()==0){
                infoText.setText(name+getString(R.string.property_info_Floor_Building)+nameMap.get(s));
                projectLayout.setVisibility(View.INVISIBLE);
                photoView.selectLabel(v, stateStr_1);
            }else {
                projectLayout.setVisibility(View.VISIBLE);
                infoText.setText(name+getString(R.string.property_info_Floor_Building_start)+nameMap.get(s));
                // A new adapter is built on every selection, using the cached units and the tag
                // list stored under the same key.
                unitListAdapter = new UnitListAdapter(this,unitDetailsList,tagMap.get(s),saleState);
                projectLayout.setUnitData(projectId,projectName,unitListAdapter,tempId,tagMap.get(s), saleState);
                photoView.selectLabel(v, stateStr_1);
            }
        }else{
        RequestParams requestParams = new RequestParams();
        requestParams.put("tempId", tempId);
        requestParams.put("thumbId",id);
        requestParams.put("dong",name);
        // The callback receives the key, name, view and status, so the response can be tied back
        // to this selection.
        HttpClient.request("https://www.app.example:8443/yfyj/modelsummary", requestParams, new ModelSummaryCallback(FloorBuildingActivity.this,name,v,stateStr_1,s));
    }
    }

}
