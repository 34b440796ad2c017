/*
 * Fills a property project's detail screen. initData loads one project detail from the local
 * search layer and showProjectDetail writes its price, sale state, facts, banner pager,
 * recommended projects and viewpoint list into the bound views. It then posts a summary request
 * whose callback receives this activity, the detail and the sale state. showUnitTypes builds a
 * styled per-house-type count header and hands a unit adapter to the project layout.
 * showFloorBuilding sizes the floor image and loads a cover thumb. Adapters created while
 * displaying are released in onDestroy, and toolbar and calculator clicks go through onClick.
 */
package com.selnebex.xiangzhu.View.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnebex.xiangzhu.Base.BaseActivity;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.View.Widget.MyToolBarView;
import com.selnebex.xiangzhu.model.config.housetype.HouseTypeItem;
import com.selnebex.xiangzhu.model.config.housetype.HouseTypeManager;
import com.selnebex.xiangzhu.model.bean.FloorBuildingInfoBean;
import com.selnebex.xiangzhu.model.bean.ModelsInfo;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.bean.ProjectDetail;
import com.selnebex.xiangzhu.model.bean.TagInfo;
import com.selnebex.xiangzhu.model.bean.UnitDetail;
import com.selnebex.xiangzhu.model.db.beangenerator.IDetailSearchImpl;
import com.selnebex.xiangzhu.model.db.beangenerator.ProjectUnitDaoImpl;
import com.selnebex.xiangzhu.ui.adapter.BannerPagerAdapter;
import com.selnebex.xiangzhu.ui.adapter.ViewpointListAdapter;
import com.selnebex.xiangzhu.ui.adapter.UnitListAdapter;
import com.selnebex.xiangzhu.ui.adapter.RecommendProjectAdapter;
import com.selnebex.xiangzhu.utils.BitmapUtil;
import com.selnebex.xiangzhu.utils.net.http.HttpClient;
import com.selnebex.xiangzhu.utils.net.http.RequestParams;
import com.selnebex.xiangzhu.utils.ScreenUtils;
import com.selnebex.xiangzhu.utils.FormatUtils;
import com.selnebex.xiangzhu.widget.ProjectMainLayout;
import com.selnebex.xiangzhu.widget.MyListView;
import com.selnebex.xiangzhu.widget.mark.MarkPhotoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HousesDetailedActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.vp_banner)
    ViewPager vpBanner;
    @BindView(R.id.hs_perimeter)
    HorizontalScrollView hsPerimeter;
    @BindView(R.id.ll_counter)
    LinearLayout llCounter;
    @BindView(R.id.title)
    MyToolBarView mMyToolBarView;
    @BindView(R.id.rg_type)
    RadioGroup rgType;

    @BindView(R.id.ll_group)
    LinearLayout llGroup;
    @BindView(R.id.ll_ling)
    LinearLayout llLing;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_state)
    TextView mSell;
    @BindView(R.id.tv_scale)
    TextView tvScale;
    @BindView(R.id.tv_lately_price)
    TextView tvLatelyPrice;
    @BindView(R.id.iv_map)
    ImageView mMap;
    @BindView(R.id.iv_floor)
    ImageView mPicture;
    @BindView(R.id.tv_opening_time)
    TextView tvOpeningTime;
    @BindView(R.id.tv_others_time)
    TextView tvOthersTime;
    @BindView(R.id.tv_area_size)
    TextView tvAreaSize;
    @BindView(R.id.tv_type_number)
    TextView tvTypeNumber;
    @BindView(R.id.tv_developers)
    TextView tv_developers;
    @BindView(R.id.tv_property_company)
    TextView tvPropertyCompany;
    @BindView(R.id.tv_administrative)
    TextView tvAdministrative;

    @BindView(R.id.tv_characteristic)
    TextView tvCharacteristic;
    @BindView(R.id.tv_plot_ratio)
    TextView tvPlotRatio;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_ladder_door)
    TextView tvLadderDoor;
    @BindView(R.id.rl_progress_title)
    RelativeLayout rlProgressTitle;
    @BindView(R.id.iv_progress)
    ImageView ivProgress;
    @BindView(R.id.tv_progress_info)
    TextView tvProgressInfo;
    @BindView(R.id.pl_project)
    ProjectMainLayout mProjectMainLayout;
    @BindView(R.id.tv_main_title)
    TextView tv_main_title;
    @BindView(R.id.tv_progress_describe)
    TextView tvProgressDescribe;
    @BindView(R.id.tv_perimeter_describe)
    TextView tv_perimeter_describe;
    @BindView(R.id.tv_standard)
    TextView tvStandard;
    @BindView(R.id.viewpoint)
    MyListView lvViewpoint;
    @BindView(R.id.recommend)
    MyListView lvRecommend;
    @BindView(R.id.tv_simple_describe)
    TextView tvSimpleDescribe;
    @BindView(R.id.rl_banner)
    RelativeLayout rl_banner;
    @BindView(R.id.tv_support_house_found)
    TextView tv_support_house_found;
    @BindView(R.id.ll_floor)
    LinearLayout ll_floor;
    @BindView(R.id.tv_volume_ratio)
    TextView tv_volume_ratio;


    /**
     * Width-to-height ratio for the banner container. For example, a 1080 px wide screen gives
     * 1080 / 1.271186440677966 ≈ 849.6, truncated to a height of 849 px.
     */
    private double bannerAspectRatio = 1.271186440677966;
    /**
     * These adapters are created in showProjectDetail and recycled in onDestroy.
     */
    ViewpointListAdapter viewpointAdapter;
    /**
     * Recycled and set to null in onDestroy, but only while it is non-null and not yet recycled.
     */
    Bitmap cachedBitmap;
    MarkPhotoView markPhotoView;
    BannerPagerAdapter bannerAdapter;
    RecommendProjectAdapter recommendAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_houses_detailed;
    }

    @Override
    protected void initViews() {
        // The banner height follows the screen width through bannerAspectRatio, so the banner
        // keeps the same shape on every screen width.
        rl_banner.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenUtils.getScreenWidth(context) / bannerAspectRatio)));

    }

    @Override
    protected void initData() {

        Long projectId = Long.valueOf("201414849562");
        // showProjectDetail reads fields of this result without a null check, so the fetch must
        // return a detail.
        ProjectDetail projectDetail = IDetailSearchImpl.getInstance().FetchProjectDetail(projectId, 4);
        showProjectDetail(projectDetail);


    }

    @Override
    protected void onViewsReady() {
        // Both toolbar icons are made visible and, together with the calculator row, send their
        // clicks to this activity's onClick.
        final ImageView toolbar_back=mMyToolBarView.getToolbarBack();
        ImageView toolbar_share=mMyToolBarView.getToolbarShare();
        toolbar_back.setVisibility(View.VISIBLE);
        toolbar_share.setVisibility(View.VISIBLE);
        toolbar_back.setOnClickListener(this);
        toolbar_share.setOnClickListener(this);
        llCounter.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These three adapters are only assigned in showProjectDetail, so this teardown expects
        // showProjectDetail to have run first.
        recommendAdapter.recycle();
        viewpointAdapter.recycle();
        bannerAdapter.recycle();
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }

    }


    public void showProjectDetail(ProjectDetail projectDetail) {
        String title;
        mMyToolBarView.setToolbarTitle(projectDetail.Name);
        // The badge uses GONE and takes no space when unsupported, while the sale state below uses
        // INVISIBLE and keeps its space when empty.
        tv_support_house_found.setVisibility(projectDetail.IsSupportHouseFound ? View.VISIBLE : View.GONE);
        final String state = projectDetail.SaleState;
        mSell.setText(state);
        mSell.setVisibility(FormatUtils.isEmpty(state) ? View.INVISIBLE : View.VISIBLE);
        String latestPrice = projectDetail.Price;
        // The price label is prefixed unless the price equals the sold-out or unknown-price
        // string, which are shown bare. For example, "15000" becomes label + "15000". Price must
        // be non-null here.
        if (!latestPrice.equals(getString(R.string.sold_out)) && !latestPrice.equals(getString(R.string.project_detail_price_unknown))) {
            latestPrice = getString(R.string.activity_houses_detailed_price) + latestPrice;
        }
        tvLatelyPrice.setText(latestPrice);


        ArrayList<String> picUrls = projectDetail.picUrls;
        bannerAdapter = new BannerPagerAdapter(context, picUrls);
        // Indicators are attached to llGroup and linked to the pager before the adapter is set.
        bannerAdapter.attachIndicators(llGroup, vpBanner);
        vpBanner.setAdapter(bannerAdapter);

        String simpleDescribe = "城南大源商圈地铁旁200大盘，交通体系完善，教育资源丰富，推荐购买。";
        tvSimpleDescribe.setText(simpleDescribe);


        tvOpeningTime.setText("最近开盘时间: " + projectDetail.LatestOpeningTime);
        tvOthersTime.setText("最近交房时间: " + projectDetail.EarliestDeliverTime);
        tvAreaSize.setText("        面积区间: 50-180m2");

        markPhotoView = new MarkPhotoView(context);
        RequestParams params = new RequestParams();
        params.put("tempId", projectDetail.TempId);
        // The request sends the project's TempId. ProjectSummaryCallback holds this activity, the
        // detail and the sale state, so its response is handled after this method has returned.
        HttpClient.post("https://api.property-portal.example:8443/yfyj/propertysummary", params, new ProjectSummaryCallback(this, projectDetail, state));

        // The second banner URL also serves as the map image source, so the map loads only when
        // there are at least two banner URLs.
        if (projectDetail.picUrls.size() > 1) {
            String picUrl3 = projectDetail.picUrls.get(1);
            ImageLoader.getInstance().loadImage(picUrl3, BitmapUtil.createDisplayOptions(), new MapImageLoadListener(this));
        }

        String simpleDescribe1 = "城南大源商圈地铁旁200大盘，交通体系完善，教育资源丰富，推荐购买。城南大源商圈地铁旁200大盘，交通体系完善，教育资源丰富，推荐购买。";

        tv_perimeter_describe.setText(simpleDescribe1);
        tvAddress.setText("地址:(青羊外光话)光华大道一段(青羊万达对面)");
        String developers = projectDetail.Brand;
        tv_developers.setText(getString(R.string.activity_houses_detailed_brand) + developers);
        tvPropertyCompany.setText(getString(R.string.activity_houses_detailed_property_company) + projectDetail.PropertyCompany);
        tvAdministrative.setText(getString(R.string.activity_houses_detailed_property_cost) + projectDetail.PropertyCost);
        tvScale.setText(getString(R.string.activity_houses_detailed_scale_size) + projectDetail.ScaleSize);
        tvStandard.setText(getString(R.string.activity_houses_detailed_deliver_standard) + projectDetail.DeliverStandard);

        ArrayList<TagInfo> projectFacilities = projectDetail.Facilities;

        // The feature text depends on the number of facilities. With none it is the absence
        // string, with one it is that value alone, and with two or more only the first two are
        // kept, each followed by three spaces.
        if (projectFacilities.isEmpty()) {
            title = getString(R.string.project_detail_absense);
        } else {
            StringBuffer buffer = new StringBuffer();
            if (projectFacilities.size() < 2) {
                TagInfo info = projectFacilities.get(0);
                buffer.append(info.Value);
            } else {
                for (int i = 0; i < 2; i++) {
                    TagInfo info = projectFacilities.get(i);
                    buffer.append(info.Value + "   ");
                }
            }
            title = buffer.toString();
        }


        tvCharacteristic.setText(getString(R.string.activity_houses_detailed_features) + title);
        tvTypeNumber.setText(getString(R.string.activity_houses_detailed_total_apartment_count) + projectDetail.TotalApartmentCount);
        tv_volume_ratio.setText(getString(R.string.activity_houses_detailed_plot_ratio) + projectDetail.PlotRatio);
        tvPlotRatio.setText(getString(R.string.activity_houses_detailed_park_ratio) + projectDetail.ParkRatio);
        tvLadderDoor.setText(getString(R.string.activity_houses_detailed_elevator_apartment_ratio) + projectDetail.ElevatorApartmentRatio);

        viewpointAdapter = new ViewpointListAdapter(context);
        lvViewpoint.setAdapter(viewpointAdapter);

        // Recommended projects are fetched using this project's id and coordinates, with the
        // arguments 1 and 3.
        ArrayList<ProjectBrief> projectBriefs = IDetailSearchImpl.getInstance().FetchRecommendedProjects(projectDetail.Id, projectDetail.Lon, projectDetail.Lat, 1, 3);
        recommendAdapter = new RecommendProjectAdapter(context, projectBriefs);
        lvRecommend.setAdapter(recommendAdapter);
    }


    /**
     * Builds the unit-type header and the list of units to show. The header always counts units
     * per house type from the per-type lookups. The list and its count strings come either from
     * projectUnitDesc, when it is given, or from those same lookups. With no units at all, the
     * main-type block is hidden.
     */
    final void showUnitTypes(final List<ModelsInfo> projectUnitDesc, final ProjectDetail detail, final String tempId) {
        final ArrayList<UnitDetail> unitDetails = new ArrayList<>();
        String targetText = context.getString(R.string.activity_houses_detailed_main);
        String targetBuilder = targetText + context.getString(R.string.app_double_space);
        String separator = context.getString(R.string.property_info_house_type_semicolon);
        String blank = context.getString(R.string.app_double_space);
        for (HouseTypeItem houseType : HouseTypeManager.getHouseTypes()) {
            ArrayList<UnitDetail> unitDetailsByProjectId = IDetailSearchImpl.getInstance().FetchUnitDetailsByProjectId(detail.Id,
                    houseType.typeCode);

            // Each house type adds its name, the separator, its unit count and a double space. For
            // example, with two types the text reads "<main>  A;3  B;0  ".
            targetBuilder += houseType.name + separator + unitDetailsByProjectId.size() + blank;
            unitDetails.addAll(unitDetailsByProjectId);
        }

        SpannableString spanString = new SpannableString(targetBuilder);
        // Everything after the main label is set to 12 dip and grey, and the label itself is bold.
        // The span ends use the lengths of the finished strings, so the ranges must be computed
        // after the loop.
        spanString.setSpan(new AbsoluteSizeSpan(12, true), targetText.length(), targetBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, targetText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), targetText.length(), targetBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_main_title.setText(spanString);
        final ArrayList<String> showCountStringList = new ArrayList<>();
        if (projectUnitDesc != null) {

            HashMap<String, UnitDetail> unitDetailsDic = ProjectUnitDaoImpl.getInstance().
                    FetchUnitDetailsByProjectIdAndUnitDesc(detail.Id, projectUnitDesc);
            // When descriptions are given, the units collected per type are discarded and replaced
            // by the map's values, with each unit's CountText as its count. The order follows
            // HashMap key iteration, not the type order.
            unitDetails.clear();
            for (String userDepartment : unitDetailsDic.keySet()) {
                UnitDetail unitDetail = unitDetailsDic.get(userDepartment);
                showCountStringList.add(unitDetail.CountText);
                unitDetails.add(unitDetail);
            }
        } else {
            for (UnitDetail unitDetail : unitDetails) {
                // Without descriptions, each unit's count string is its AvailableCount converted
                // to text, in the order of the house-type loop.
                showCountStringList.add("" + unitDetail.AvailableCount);
            }
        }

        if (unitDetails.size() > 0) {
            UnitListAdapter adapter = new UnitListAdapter(context, unitDetails, showCountStringList,
                    tempId);
            // The layout receives the detail's TempId and the tempId argument as two separate
            // values, next to the adapter and the count list.
            mProjectMainLayout.setUnitData(detail.Id, detail.Name, adapter, detail.TempId, showCountStringList, tempId);
        } else {

            // This looks the view up directly; it is not one of the bound fields.
            findViewById(R.id.ll_main_type).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the floor-building picture when the data has thumbs, and hides the whole floor block
     * otherwise. getThumbs must not return null.
     */
    private void showFloorBuilding(FloorBuildingInfoBean.DataBean data) {
        List<FloorBuildingInfoBean.DataBean.ThumbsBean> thumbsList = data.getThumbs();
        if (thumbsList.size() > 0) {
            int width = ScreenUtils.getScreenWidth(context);
            // The image height is 0.6266666666666667 of the screen width. For example, 1080 px
            // gives 676.8, truncated to 676 px.
            int height = (int) (width * 0.6266666666666667);
            mPicture.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            // the last thumb marked as cover wins; without one the first thumb is used
            FloorBuildingInfoBean.DataBean.ThumbsBean cover = null;
            for (FloorBuildingInfoBean.DataBean.ThumbsBean thumb : thumbsList) {
                if (thumb.getIsCover() == 1) {
                    cover = thumb;
                }
            }
            if (cover == null) {
                cover = thumbsList.get(0);
            }
            String thumb = cover.getThumb();
            // The listener receives both the data and the chosen cover, so it can handle the
            // loaded bitmap together with them.
            ImageLoader.getInstance().loadImage(thumb, BitmapUtil.createDisplayOptions(), new FloorImageLoadListener(this, data, cover));

        } else {
            ll_floor.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id: the calculator row opens CalculatorActivity, back finishes this
        // activity, and share only shows a toast.
        switch (v.getId()) {
            case R.id.ll_counter:
                startActivity(new Intent(context, CalculatorActivity.class));
                break;
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.toolbar_share:
                showToast("分享");
                break;
            default:
                break;
        }
    }


}
