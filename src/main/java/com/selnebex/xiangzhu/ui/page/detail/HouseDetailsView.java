/*
 * Shows a housing project's detail page: AndroidAnnotations inflates details_page_house and
 * injects the @ViewById fields, then refreshContrastCount runs. bind must be called next; it loads
 * the ProjectDetail by id and type, fills the header and child blocks, prepares the share service
 * and, when a login token is stored, asks the server whether the project is already a favourite.
 * onButtonClick routes the annotated clicks by view id to navigation, chat, favourites, sharing,
 * the comparison list and the first-use guide. toast, collected, context, propertyId, detail and
 * several views are package-private and are read or changed by CollectCheckCallback,
 * CollectToggleCallback and ShareListener.
 */
package com.selnebex.xiangzhu.ui.page.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallarix.chat.utils.PreferenceUtils;
import com.umeng.socialize.controller.UMSocialService;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ProjectDetail;
import com.selnebex.xiangzhu.model.db.beangenerator.IDetailSearchImpl;
import com.selnebex.xiangzhu.model.db.beangenerator.ProjectCompareListAccessor;
import com.selnebex.xiangzhu.ui.activity.DetailedInformationActivity;
import com.selnebex.xiangzhu.ui.activity.MortgageCalculationActivity;
import com.selnebex.xiangzhu.ui.activity.ProjectContrastListActivity_;
import com.selnebex.xiangzhu.ui.pageblock.detailspage.project.BasicInformation;
import com.selnebex.xiangzhu.ui.pageblock.detailspage.project.FavourableView;
import com.selnebex.xiangzhu.ui.pageblock.detailspage.project.HouseTypeCardView;
import com.selnebex.xiangzhu.ui.pageblock.detailspage.project.ImagePagerView;
import com.selnebex.xiangzhu.ui.pageblock.detailspage.project.Perimeter;
import com.selnebex.xiangzhu.ui.pageblock.detailspage.project.PriceTrend;
import com.selnebex.xiangzhu.ui.pageblock.detailspage.project.RecommendedInfo;
import com.selnebex.xiangzhu.utils.ActivityUtil;
import com.selnebex.xiangzhu.utils.DensityUtil;
import com.selnebex.xiangzhu.utils.FormatUtils;
import com.selnebex.xiangzhu.utils.OnlineChatHelper;
import com.selnebex.xiangzhu.utils.PriceTrendHelper;
import com.selnebex.xiangzhu.utils.ShareUtils;
import com.selnebex.xiangzhu.utils.login.HttpApi;
import com.selnebex.xiangzhu.utils.login.JsonBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.details_page_house)
public class HouseDetailsView extends RelativeLayout {

    @ViewById(R.id.iv_add)
    ImageView addButton;

    @ViewById(R.id.tv_title_name)
    TextView titleView;

    @ViewById(R.id.ib_collect)
    ImageView collectButton;

    @ViewById(R.id.tv_acc)
    TextView accView;

    @ViewById(R.id.tv_sell)
    TextView sellView;

    @ViewById(R.id.top_price)
    TextView priceView;

    @ViewById(R.id.tv_contrast_number)
    TextView contrastCountView;

    @ViewById(R.id.buildingImageBrowse)
    ImagePagerView imageBrowser;

    @ViewById(R.id.favourableActivity)
    FavourableView favourableView;

    @ViewById(R.id.basicInformation)
    BasicInformation basicInfo;

    @ViewById(R.id.priceTrend)
    PriceTrend priceTrendView;

    @ViewById(R.id.perimeterServe)
    Perimeter perimeterView;

    @ViewById(R.id.recommendedInfo)
    RecommendedInfo recommendedView;

    @ViewById(R.id.typeInfo)
    HouseTypeCardView typeInfoView;

    /**
     * The toast last shown by the favourite callbacks, kept so that the next one can cancel it.
     */
    Toast toast;
    private UMSocialService shareService;
    private ShareListener shareListener;
    /**
     * Set by bind and null until then; it is sent as propertyId in both the check and the toggle
     * requests.
     */
    Long propertyId;
    private int pageType;
    ProjectDetail detail;
    Context context;
    /**
     * Whether the project is a favourite: set by the check reply, flipped by the toggle reply, and
     * read on click to choose between removal and addition.
     */
    boolean collected = false;

    public HouseDetailsView(Context context) {
        // The shorter constructors chain to the three-argument one, which already stores context,
        // so the assignment after each chain repeats it.
        this(context, null);
        this.context = context;
    }

    public HouseDetailsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public HouseDetailsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Runs once after view injection, so the comparison badge shows the stored project count
     * before bind is called.
     */
    @AfterViews
    void refreshContrastCount() {
        int projectCount = ProjectCompareListAccessor.GetInstance().GetProjectCount();
        contrastCountView.setText(String.valueOf(projectCount));
    }

    /**
     * Besides refreshing the badge, this restores the collect button, which stays unclickable
     * after a click that sent the user to log in.
     */
    public void refreshContrast() {
        int projectCount = ProjectCompareListAccessor.GetInstance().GetProjectCount();
        contrastCountView.setText(String.valueOf(projectCount));
        collectButton.setClickable(true);
    }

    /**
     * Fills the page for one project. The context must be a DetailedInformationActivity, since it
     * is cast here and in several click cases, and detail must be set before the consult, call,
     * share and contrast clicks that read it.
     */
    public void bind(Long pageId, int pageType, Activity activity) {
        this.propertyId = pageId;
        this.pageType = pageType;
        detail = IDetailSearchImpl.getInstance().FetchProjectDetail(propertyId, this.pageType);

        titleView.setText(detail.Name);
        priceView.setText(detail.Price);
        // The availability tag is hidden but keeps its space when unsupported; the sale-state
        // label is hidden when the state is empty.
        accView.setVisibility(detail.IsSupportHouseFound ? View.VISIBLE : View.INVISIBLE);
        sellView.setVisibility(FormatUtils.isEmpty(detail.SaleState) ? View.INVISIBLE : View.VISIBLE);
        sellView.setText(detail.SaleState);
        imageBrowser.setData(detail);
        favourableView.setData(detail, propertyId);
        basicInfo.setData(detail);
        priceTrendView.setData(PriceTrendHelper.getPriceTrend(propertyId));
        perimeterView.setData(detail);
        recommendedView.setData(IDetailSearchImpl.getInstance().FetchRecommendedProjects(propertyId, detail.Lon, detail.Lat, this.pageType, 3), this.pageType, activity);
        typeInfoView.init(propertyId, detail.Name);
        shareService = ShareUtils.getShareService((DetailedInformationActivity) context);

        // With no stored token the check is skipped, and the page starts as not collected.
        String token = PreferenceUtils.getString(context, "token_key", "");
        if (!FormatUtils.isEmpty(token)) {
            JsonBuilder builder = new JsonBuilder();
            builder.putLong("propertyId", propertyId);
            builder.putString("accessToken", PreferenceUtils.getString(context, "token_key"));

            // The reply goes to CollectCheckCallback, which may set collected and change the icon
            // after bind has returned.
            HttpApi.requestJsonAlt(
                    "https://203.0.113.10:8443/collect/check",
                    builder.getJson(), null, new com.selnebex.xiangzhu.ui.page.detail.CollectCheckCallback(this),
                    ""
            );
        }

        // The comparison guide overlay is shown until the user finishes it, which stores false
        // under novice_contrast.
        if (PreferenceUtils.getBoolean(context, "novice_contrast", true)) {
            findViewById(R.id.rl_novice).setVisibility(View.VISIBLE);
        }
    }

    @Click({
            R.id.ib_Share,
            R.id.online_consultation,
            R.id.call_service,
            R.id.ib_collect,
            R.id.rl_counter,
            R.id.rl_comparison,
            R.id.rl_added_contrast,
            R.id.rl_novice,
            R.id.ib_go_back
    })
    void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.ib_go_back:
                ((DetailedInformationActivity) context).finish();
                break;
            case R.id.online_consultation:
                OnlineChatHelper.startConsultation((DetailedInformationActivity) context, 1110, propertyId, null, detail.Name);
                break;
            case R.id.call_service:
                OnlineChatHelper.callService(context, 1110, detail.Name, null);
                break;
            case R.id.ib_collect:
                // Disabled while a request or login is pending; the toggle callback or
                // refreshContrast enables it again.
                collectButton.setClickable(false);
                // When a login intent is returned, it is started instead of sending any request.
                Intent intent = OnlineChatHelper.buildLoginIntent(context);
                if (intent != null) {
                    context.startActivity(intent);
                } else {
                    JsonBuilder builder = new JsonBuilder();
                    builder.putLong("propertyId", propertyId);
                    builder.putString("accessToken", PreferenceUtils.getString(context, "token_key"));

                    // The current collected flag picks removal or addition; CollectToggleCallback
                    // flips the flag once the server replies with status 200.
                    HttpApi.requestJsonAlt(
                            collected ? "https://203.0.113.10:8443/collect/delete" : "https://203.0.113.10:8443/collect/add",
                            builder.getJson(), null, new CollectToggleCallback(this),
                            ""
                    );
                }
                break;
            case R.id.ib_Share:
                // The share listener is created and registered only on the first share, so
                // repeated shares do not register it again.
                if (shareListener == null) {
                    shareListener = new ShareListener(this);
                    shareService.registerListener(shareListener);
                }
                shareService.openShare((DetailedInformationActivity) context, false);
                break;
            case R.id.rl_comparison:
                ProjectCompareListAccessor.GetInstance().GetProjectCount();
                Intent intent1 = new Intent(getContext(), ProjectContrastListActivity_.class);
                getContext().startActivity(intent1);//进入项目对比界面
                break;
            case R.id.rl_counter:
                ActivityUtil.startActivity((DetailedInformationActivity) context, MortgageCalculationActivity.class);
                break;
            case R.id.rl_added_contrast:
                // AddProject returns the count afterwards, and an unchanged count means the
                // project was already listed: 3 before and 3 after shows the exists toast, while 3
                // before and 4 after only updates the badge to 4.
                int oldCount = ProjectCompareListAccessor.GetInstance().GetProjectCount();
                int addedCount = ProjectCompareListAccessor.GetInstance().AddProject(detail.Id, detail.Name);
                if (oldCount == addedCount) {
                    Toast.makeText(
                            getContext(),
                            getResources().getString(R.string.project_contrast_project_exist),
                            Toast.LENGTH_SHORT
                    ).show();
                }
                contrastCountView.setText(String.valueOf(addedCount));
                break;
            case R.id.rl_novice:
                // The guide has two steps: the first tap hides the add hint, shows the contrast
                // hint and moves the transparent area; the second tap, with the add hint gone,
                // hides the guide and stores that it was seen.
                if (addButton.getVisibility() == GONE) {
                    findViewById(R.id.rl_novice).setVisibility(GONE);
                    PreferenceUtils.putBoolean(context, "novice_contrast", false);
                } else {
                    View transparentView = findViewById(R.id.transparent);
                    // -1 is MATCH_PARENT for the width; the height of 55 and the left margin of 75
                    // go through dip2px, and the area is pinned to the parent's bottom.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, DensityUtil.dip2px(context, 55));
                    params.setMargins(DensityUtil.dip2px(context, 75), 0, 0, 0);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    transparentView.setLayoutParams(params);
                    findViewById(R.id.iv_add).setVisibility(GONE);
                    findViewById(R.id.iv_contrast).setVisibility(VISIBLE);
                }
                break;
        }
    }

    /**
     * Releases the image resources held by the image pager and the house type cards.
     */
    public void refreshChildViews() {
        imageBrowser.release();
        typeInfoView.recycleBitmaps();
    }
}
