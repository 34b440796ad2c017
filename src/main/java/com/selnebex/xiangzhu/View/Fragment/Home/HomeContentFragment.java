/*
 * Home screen fragment built around a pull-zoom list whose inflated header holds the banner pager,
 * main functions, tool cells, market summary and followed project. initViews sizes the header
 * parts from the screen width and caches their views in fields. initData creates the
 * HomeContentPresenter and starts loading, and onStart asks it to refresh. The presenter reports
 * back through the HomeContentView callbacks, which fill the banners, the market numbers and the
 * followed project. onClick sends taps on the registered views to activities or toasts and ignores
 * fast repeat taps.
 */
package com.selnebex.xiangzhu.View.Fragment.Home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rallarix.chat.utils.PreferenceUtils;
import com.google.gson.k;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnebex.xiangzhu.Base.BaseFragment;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.View.Activity.CalculatorActivity;
import com.selnebex.xiangzhu.View.Activity.CommonWebActivity;
import com.selnebex.xiangzhu.View.Activity.MyConcernActivity;
import com.selnebex.xiangzhu.View.Interface.HomeContentView;
import com.selnebex.xiangzhu.View.Widget.HomePullZoomListView;
import com.selnebex.xiangzhu.model.Entity.BasicEntity.ConcernProjectInformation;
import com.selnebex.xiangzhu.model.Entity.BasicEntity.ConfigBanners;
import com.selnebex.xiangzhu.model.Entity.BasicEntity.SellUserProperty;
import com.selnebex.xiangzhu.model.bean.MarketSummaryBean;
import com.selnebex.xiangzhu.model.db.beangenerator.QuestionItemReader;
import com.selnebex.xiangzhu.model.db.record.DatabaseInitializer;
import com.selnebex.xiangzhu.model.db.record.EventLogger;
import com.selnebex.xiangzhu.presenter.HomeContentPresenter;
import com.selnebex.xiangzhu.ui.adapter.BannerPagerAdapter2;
import com.selnebex.xiangzhu.ui.activity.ExponentActivity;
import com.selnebex.xiangzhu.ui.activity.IntelligentChoiceRoomQuestionnaire_;
import com.selnebex.xiangzhu.ui.activity.IntelligentChoiceRoomResult_;
import com.selnebex.xiangzhu.ui.activity.MapPageActivity;
import com.selnebex.xiangzhu.ui.activity.ModularGuide;
import com.selnebex.xiangzhu.utils.ClickUtils;
import com.selnebex.xiangzhu.utils.GsonUtil;
import com.selnebex.xiangzhu.utils.ScreenUtils;
import com.selnebex.xiangzhu.utils.AppUtils;
import com.selnebex.xiangzhu.widget.HeadViewPager;

import java.util.List;

public class HomeContentFragment extends BaseFragment implements HomeContentView {
    @BindView(R.id.list_content)
    HomePullZoomListView mHomePullZoomListView;

    HeadViewPager bannerPager;
    View headerView;
    ImageView addConcernHintImage;
    /**
     * Width-to-height ratio of the banner pager; a 1080 px wide screen gives 1080 / 3.5714… ≈ 302
     * px.
     */
    private double bannerRatio = 3.5714285714285716;
    /**
     * Screen width divided by this gives the height of addConcernHintImage, 87 px after the int
     * cast on a 1080 px screen.
     */
    private double iconRatio = 12.321428571428571;
    /**
     * Width-to-height ratio of each tool cell; height = width / 0.7278, so the cells come out
     * taller than they are wide.
     */
    private double toolRatio = 0.7278481012658228;
    private BannerPagerAdapter2 bannerAdapter;
    TextView concernHintText;
    LinearLayout indicatorGroup;
    /**
     * Assigned in initData; onStart and onPropertySelected call it, so both assume initData has
     * already run.
     */
    private HomeContentPresenter presenter;
    TextView priceText;
    TextView pricePercentText;
    ImageView priceImage;
    TextView salesText;
    TextView salesPercentText;
    ImageView salesImage;
    RelativeLayout addConcernZone;
    RelativeLayout myConcernZone;
    TextView concernProjectNameText;
    TextView squareMeterPriceText;
    TextView handoverTimeText;
    ImageView sceneImage;
    TextView progressText;
    TextView authorText;
    TextView uploadTimeText;
    RelativeLayout progressBar;

    TextView progressHintText;

    /**
     * Followed project last shown by showConcernProject; either concern error callback clears it,
     * and openProgressShare reads it.
     */
    private ConcernProjectInformation currentProject;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_content;
    }

    @Override
    protected void initViews(View root) {
        // Inflated without a parent; it becomes the list header below, and the views found in it
        // are cached in the fields that follow.
        headerView = LayoutInflater.from(context).inflate(R.layout.home_content_view, null);

        // tool cells should have proper ratio
        double iconWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 54)) / 4.0;
        // The four cells share the screen width minus 54 dp; on a 1080 px screen at density 3 that
        // is (1080 - 162) / 4 = 229.5 px wide and 229.5 / 0.7278 ≈ 315 px tall after the int cast.
        double iconHeight = iconWidth / toolRatio;
        // All four cells share this single params object, so a later change to it affects every
        // cell.
        LinearLayout.LayoutParams toolLayoutParams = new LinearLayout.LayoutParams((int) iconWidth, (int) iconHeight);
        toolLayoutParams.setMargins(0, ScreenUtils.dp2px(context, 10), 0, ScreenUtils.dp2px(context, 10));
        headerView.findViewById(R.id.homeContentTool1).setLayoutParams(toolLayoutParams);
        headerView.findViewById(R.id.homeContentTool2).setLayoutParams(toolLayoutParams);
        headerView.findViewById(R.id.homeContentTool3).setLayoutParams(toolLayoutParams);
        headerView.findViewById(R.id.homeContentTool4).setLayoutParams(toolLayoutParams);

        mHomePullZoomListView.addHeaderView(headerView);
        mHomePullZoomListView.setSuspensionView(root.findViewById(R.id.rl_suspension));
        mHomePullZoomListView.setAdapter(null);
        mHomePullZoomListView.getHeaderImageView().setImageResource(R.drawable.brand_image1);

        // Both the container and its text view are registered for city and for search, so a tap on
        // either reaches the same onClick case.
        root.findViewById(R.id.currentCity).setOnClickListener(this);
        root.findViewById(R.id.searchProjectName).setOnClickListener(this);
        root.findViewById(R.id.tv_currentCity).setOnClickListener(this);
        root.findViewById(R.id.tv_searchProjectName).setOnClickListener(this);

        bannerPager = (HeadViewPager) headerView.findViewById(R.id.bannerViewPager);

        addConcernHintImage = (ImageView) headerView.findViewById(R.id.addConcernHintImage);
        concernHintText = (TextView) headerView.findViewById(R.id.homeContentConcernHint);
        priceText = (TextView) headerView.findViewById(R.id.tv_price);
        pricePercentText = (TextView) headerView.findViewById(R.id.tv_percentage);
        priceImage = (ImageView) headerView.findViewById(R.id.iv_price);
        salesText = (TextView) headerView.findViewById(R.id.tv_number);
        salesPercentText = (TextView) headerView.findViewById(R.id.tv_number_percentage);
        salesImage = (ImageView) headerView.findViewById(R.id.iv_number);

        // concern layout
        addConcernZone = (RelativeLayout) headerView.findViewById(R.id.addConcernZone);
        myConcernZone = (RelativeLayout) headerView.findViewById(R.id.myConcernZone);
        indicatorGroup = (LinearLayout) headerView.findViewById(R.id.indicationPointGroup);

        concernProjectNameText = (TextView) headerView.findViewById(R.id.concernProjectName);
        squareMeterPriceText = (TextView) headerView.findViewById(R.id.squareMeterPrice);
        handoverTimeText = (TextView) headerView.findViewById(R.id.handoverTime);
        sceneImage = (ImageView) headerView.findViewById(R.id.scene);
        progressText = (TextView) headerView.findViewById(R.id.progressOfWorks);
        authorText = (TextView) headerView.findViewById(R.id.userName);
        uploadTimeText = (TextView) headerView.findViewById(R.id.uploadTime);
        progressBar = (RelativeLayout) headerView.findViewById(R.id.projectProgressBar);
        progressHintText = (TextView) headerView.findViewById(R.id.progressHint);

        // scale banners
        double bannerHeight = ScreenUtils.getScreenWidth(context) / bannerRatio;
        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) bannerHeight);
        bannerPager.setLayoutParams(bannerParams);

        // scale concern hint icon
        double iconHintHeight = ScreenUtils.getScreenWidth(context) / iconRatio;
        // Reuses the image's existing params, so only the height changes and its layout rules
        // stay; the cast requires the image's parent in home_content_view to be a RelativeLayout.
        RelativeLayout.LayoutParams hintParams = (RelativeLayout.LayoutParams) addConcernHintImage.getLayoutParams();
        hintParams.height = (int) iconHintHeight;
        addConcernHintImage.setLayoutParams(hintParams);

        String cityName = "";
        String tips = "";
        String hint = cityName + tips;
        int start = cityName.length();
        int length = tips.length();
        // ConcernHintSpan, the underline and the red colour all cover the same range, from start
        // to start + length, which is the tips part that follows the city name.
        ConcernHintSpan span = new ConcernHintSpan(this);
        SpannableString spannableString = new SpannableString(hint);
        spannableString.setSpan(span, start, start + length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // underline for text span
        spannableString.setSpan(new UnderlineSpan(), start, start + length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // change color for text span
        spannableString.setSpan(new ForegroundColorSpan(0xffff0000), start, start + length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod forwards taps on the text to the clickable span; without it the span
        // would not respond.
        concernHintText.setMovementMethod(LinkMovementMethod.getInstance());
        concernHintText.setText(spannableString);
    }

    @Override
    protected void initData() {
        // attachView runs before loadData, so results from the first load have a view to report
        // to.
        presenter = new HomeContentPresenter(activity, this);
        presenter.attachView(this);

        // load data
        presenter.loadData(this);
    }

    @Override
    protected void initListeners() {
        // The main functions, concern bars and tool cells all live in the header, so their
        // listeners are set on headerView, and every one routes to onClick.
        headerView.findViewById(R.id.mainFunc1).setOnClickListener(this);
        headerView.findViewById(R.id.mainFunc2).setOnClickListener(this);
        headerView.findViewById(R.id.mainFunc3).setOnClickListener(this);
        headerView.findViewById(R.id.mainFunc4).setOnClickListener(this);
        headerView.findViewById(R.id.concernBar).setOnClickListener(this);
        headerView.findViewById(R.id.exponentBar).setOnClickListener(this);
        headerView.findViewById(R.id.exponentBar).setOnClickListener(this);
        headerView.findViewById(R.id.myConcernBar).setOnClickListener(this);
        headerView.findViewById(R.id.projectProgressBar).setOnClickListener(this);

        headerView.findViewById(R.id.homeContentTool1).setOnClickListener(this);
        headerView.findViewById(R.id.homeContentTool2).setOnClickListener(this);
        headerView.findViewById(R.id.homeContentTool3).setOnClickListener(this);
        headerView.findViewById(R.id.homeContentTool4).setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start, including returns from the activities opened in onClick, so the home
        // data is requested again every time the fragment restarts.
        presenter.refresh(this);
    }

    @Override
    public void onClick(View v) {
        // isFastClick filters rapid repeats, so a double tap does not open the same screen twice;
        // a filtered tap does nothing at all.
        if (!ClickUtils.isFastClick()) {
            Bundle bundle = new Bundle();
            Intent intent;
            switch (v.getId()) {
                case R.id.currentCity:
                case R.id.tv_currentCity:
                    // region selection
                    AppUtils.showToast(context.getString(R.string.home_region));
                    break;
                case R.id.searchProjectName:
                case R.id.tv_searchProjectName:
                    // search a project on map
                    bundle.putInt("pageId", 1011);
                    intent = new Intent(context, MapPageActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Each navigation that records a visit in DatabaseInitializer also logs a page
                    // view or click through EventLogger.
                    DatabaseInitializer.INSTANCE.recordMapVisit();
                    EventLogger.logPageView(context, "");
                    break;
                case R.id.concernBar:
                    // concerns
                    startActivity(new Intent(context, MyConcernActivity.class));
                    break;
                case R.id.myConcernBar:
                    // my concern
                    startActivity(new Intent(context, MyConcernActivity.class));
                    break;
                case R.id.projectProgressBar:
                    // open project progress
                    openProgressShare();
                    break;
                case R.id.exponentBar:
                    // exponents
                    startActivity(new Intent(context, ExponentActivity.class));
                    DatabaseInitializer.INSTANCE.recordExponentVisit();
                    EventLogger.logPageView(context, "");
                    break;
                // function module
                case R.id.mainFunc1:
                    // map module
                    bundle.putInt("pageId", 1010);
                    intent = new Intent(context, MapPageActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    DatabaseInitializer.INSTANCE.recordMapVisit();
                    EventLogger.logPageView(context, "");
                    break;
                case R.id.mainFunc2:
                    // intelligent selection
                    EventLogger.logClick(context,"");
                    DatabaseInitializer.INSTANCE.recordIntelligentChoiceVisit();
                    // If QuestionItemReader already holds saved concerns, the result screen opens
                    // directly; with none, the questionnaire opens instead.
                    if (QuestionItemReader.GetInstance().LoadConcerns().size() > 0) {
                        startActivity(new Intent(context, IntelligentChoiceRoomResult_.class));
                    } else {
                        startActivity(new Intent(context, IntelligentChoiceRoomQuestionnaire_.class));
                    }
                    break;
                case R.id.mainFunc3:
                    startActivity(new Intent(context, CommonWebActivity.class).putExtra("url",  "").
                            putExtra(CommonWebActivity.EXTRA_TITLE, "买新房用安家乐").putExtra(CommonWebActivity.EXTRA_CONTENT, "优惠多于售楼部，适应于全城新房"));
                    break;
                case R.id.mainFunc4:
                    // fundraising
                    startActivity(new Intent(context, CommonWebActivity.class).putExtra(CommonWebActivity.EXTRA_URL, "http://www.house-portal.example:20003/index.php/Index/raisemoney.html"));
                    break;
                case R.id.homeContentTool1:
                    EventLogger.logClick(context,"");
                    startActivity(new Intent(context, ModularGuide.class).putExtra("Entrance",1));
                    DatabaseInitializer.INSTANCE.recordModularGuideVisit();
                    break;
                case R.id.homeContentTool2:
                    EventLogger.logClick(context,"");
                    startActivity(new Intent(context, ModularGuide.class).putExtra("Entrance",0));
                    DatabaseInitializer.INSTANCE.recordModularGuideVisit2();
                    break;
                case R.id.homeContentTool3:
                    startActivity(new Intent(context, CommonWebActivity.class).putExtra("url", "http://www.house-portal.example:20003/index.php/Index/verification.html"));
                    break;
                case R.id.homeContentTool4:
                    // calculator
                    startActivity(new Intent(context, CalculatorActivity.class));
                    break;
            }
        }
    }

    /**
     * Does nothing when no project is followed or the project has no link; the title puts the
     * project name into a format string resource.
     */
    private void openProgressShare() {
        if (currentProject != null && currentProject.link != null) {
            startActivity(
                    new Intent(context, CommonWebActivity.class)
                            .putExtra(CommonWebActivity.EXTRA_TITLE, String.format(getResources().getString(R.string.real_estate_progress_share_twe), currentProject.projectName))
                            .putExtra(CommonWebActivity.EXTRA_CONTENT, getString(R.string.real_estate_progress_share_one))
                            .putExtra(CommonWebActivity.EXTRA_URL, currentProject.link));
        }
    }

    @Override
    public void onBannersLoaded(ConfigBanners banners) {
        // store data
        PreferenceUtils.putString(context, "home_banners_key", new k().b(banners));

        if (banners.getData().isEmpty()) {
            showEmptyBanners();
        } else {
            showBanners(banners.getData());
        }
    }

    @Override
    public void onBannersError(Throwable e) {
        // loading from remote failed, fall back to the locally stored data
        String data = PreferenceUtils.getString(context, "home_banners_key", null);
        ConfigBanners banners = GsonUtil.fromJson(data, ConfigBanners.class);
        if (banners == null || banners.getData() == null || banners.getData().isEmpty()) {
            showEmptyBanners();
        } else {
            showBanners(banners.getData());
        }
    }

    @Override
    public void onPropertySelected(SellUserProperty.DataEntity dataEntity) {
        // Passes the chosen property's name, id and property id on to the presenter.
        presenter.selectProperty(this, dataEntity.getPropertyName(), dataEntity.getId(), dataEntity.getPropertyId());
    }

    @Override
    public void onMarketError(Throwable e) {

    }

    @Override
    public void onConcernError(Throwable e) {
        // Clearing currentProject makes a progress bar tap do nothing and brings back the
        // add-concern prompt; onConcernLoadError does the same.
        currentProject = null;
        addConcernZone.setVisibility(View.VISIBLE);
        myConcernZone.setVisibility(View.GONE);
    }

    @Override
    public void showConcernProject(ConcernProjectInformation result) {
        // Stored first so a later tap on the progress bar opens this project's link.
        currentProject = result;
        addConcernZone.setVisibility(View.GONE);
        myConcernZone.setVisibility(View.VISIBLE);
        concernProjectNameText.setText(result.projectName);
        squareMeterPriceText.setText(result.getUnitPrice());
        handoverTimeText.setText(result.getHandoverTime());
        // The progress fields are filled only when hasProgress is set; otherwise the bar is hidden
        // and keeps whatever text it had before.
        if (result.hasProgress) {
            progressBar.setVisibility(View.VISIBLE);
            progressText.setText(result.getProgressName());
            authorText.setText(result.author);
            uploadTimeText.setText(result.getProgressUploadTime());
            progressHintText.setText(result.progressSummary);

            // The scene image is hidden when there is no image URL; otherwise ImageLoader loads
            // the URL into sceneImage asynchronously.
            if (result.progressImage != null && !"".equals(result.progressImage)) {
                sceneImage.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(result.progressImage, sceneImage);
            } else {
                sceneImage.setVisibility(View.GONE);
            }
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConcernLoadError(Throwable e) {
        currentProject = null;
        addConcernZone.setVisibility(View.VISIBLE);
        myConcernZone.setVisibility(View.GONE);
    }

    @Override
    public void showMarketSummary(MarketSummaryBean result) {
        priceText.setTextColor(Color.parseColor(result.PriceRised ? "":""));
        salesText.setTextColor(Color.parseColor(result.SaleRised ? "":""));

        // Average price and sales are shown as plain numbers, and each percentage is followed by a
        // suffix chosen by PriceRised or SaleRised.
        priceText.setText(String.valueOf(result.AvgPrice));
        salesText.setText(String.valueOf(result.Sales));

        String priceArrow = result.PriceRised ? "" : "";
        pricePercentText.setText(result.PricePercentage+priceArrow);
        String salesArrow = result.SaleRised ? "" : "";
        salesPercentText.setText(result.SalePercentage+salesArrow);

    }

    private void showBanners(List<ConfigBanners.DataEntity> data) {
        bannerAdapter = new BannerPagerAdapter2(context, data);

        // create indicators
        if (data != null && data.size() > 1) {
            bannerAdapter.setupIndicators(indicatorGroup, bannerPager);
        }

        // set adapter
        bannerPager.setAdapter(bannerAdapter);

        // begin auto play
        bannerPager.startAutoPlay();
    }

    private void showEmptyBanners() {
        // A null list gives the pager an adapter with no banners; autoplay is not started and
        // existing indicators are left as they are.
        bannerAdapter = new BannerPagerAdapter2(context, null);
        bannerPager.setAdapter(bannerAdapter);
    }
}
