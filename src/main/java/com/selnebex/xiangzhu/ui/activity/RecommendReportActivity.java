/*
 * Shows a report screen with a masked phone number, an invitation code in parentheses, a ranking
 * list and a brochure link. After views are bound, init sets the BrochureManager callback and the
 * list adapter, fills the two header texts from preferences, then starts the manager's load and a
 * POST for staff brochure data. StaffLoadCallback and StaffUrlCallback receive those results.
 * retry hides the content and error panels, shows the spinner and repeats both requests, while
 * showContent swaps the spinner for the scroll view.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.data.manager.BrochureManager;
import com.selnebex.xiangzhu.model.bean.RecommendReportListItem;
import com.selnebex.xiangzhu.model.bean.StaffBuildingBook;
import com.selnebex.xiangzhu.utils.ActivityUtil;
import com.selnebex.xiangzhu.utils.adapter.BaseListAdapter;
import com.selnebex.xiangzhu.utils.net.http.HttpClient;
import com.selnebex.xiangzhu.utils.net.http.RequestParams;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 推荐报告
 */
@EActivity(R.layout.activity_recommend_report)
public class RecommendReportActivity extends BaseActivity {

    @ViewById(R.id.ib_go_back) ImageView goBackButton;
    @ViewById(R.id.middle_info) TextView middleInfo;
    @ViewById(R.id.right_info) TextView rightInfo;
    @ViewById(R.id.loading) ProgressBar loadingBar;
    @ViewById(R.id.netError) RelativeLayout netErrorLayout;
    @ViewById(R.id.scrollView) ScrollView scrollView;

    /** 账号*/
    @ViewById(R.id.account) TextView accountView;
    /** 手机号码*/
    @ViewById(R.id.accountText) TextView accountTextView;
    /** 邀请码*/
    @ViewById(R.id.invitationCodeText) TextView invitationCodeText;
    /** 我的楼书文字*/
    @ViewById(R.id.myBuildingBook) TextView myBuildingBookText;
    /** 日注册量*/
    @ViewById(R.id.dayRegistrationsText) TextView dayRegistrationsText;
    /** 月注册量*/
    @ViewById(R.id.monthRegistrationsText) TextView monthRegistrationsText;
    /** 注册总量*/
    @ViewById(R.id.totalRegistrationsText) TextView totalRegistrationsText;
    /** 新增成交量*/
    @ViewById(R.id.newVolumeText) TextView newVolumeText;
    /** 总成交量*/
    @ViewById(R.id.totalVolumeText) TextView totalVolumeText;
    /** 百分比*/
    @ViewById(R.id.percentageText) TextView percentageText;
    /** 排名*/
    @ViewById(R.id.rangkingText) TextView rankingText;
    /** 排行人表*/
    @ViewById(R.id.rangkingList) ListView rankingList;
    /** 排行人表空状态   */
    @ViewById(R.id.empty_list_view) TextView emptyListView;

    /**
     * Built in initRankingList over rankingItems.
     */
    BaseListAdapter<RecommendReportListItem> rankingAdapter;
    BrochureManager staffLoader;
    /**
     * Read by openBrochure for the brochure urls, title and id.
     */
    StaffBuildingBook staffBuildingBook;
    ArrayList<RecommendReportListItem> rankingItems = new ArrayList<>();

    @AfterViews void init() {
        // The manager's callback is set before load is called at the end, and the adapter is
        // attached before either request is started.
        initStaffLoader();
        initRankingList();
        showMobile();
        showRecommendNo();
        staffLoader.load();
        loadStaffUrl();
    }

    private void showMobile() {
        String mobile = PreferenceUtils.getString(this, "user_mobile");
        StringBuilder stringBuilder = new StringBuilder(mobile);
        // Characters at indexes 3 to 6 become four asterisks: 12345678901 shows as 123****8901.
        stringBuilder.replace(3,7,"****");
        accountTextView.setText(stringBuilder.toString());
    }

    private void showRecommendNo() {
        String recommendNo = PreferenceUtils.getString(this, "user_recommend_no");
        // Every occurrence of the literal zhyqm is removed before the parentheses are added:
        // zhyqm1024 shows as (1024).
        StringBuilder builder = new StringBuilder(recommendNo.replace("zhyqm",""));
        builder.insert(0,"(");
        builder.append(")");
        invitationCodeText.setText(builder.toString());
    }

    private void initStaffLoader() {
        // Taken from the application context rather than from this activity.
        staffLoader = BrochureManager.getInstance(getApplicationContext());
        staffLoader.setCallback(new StaffLoadCallback(this));
    }

    private void loadStaffUrl() {
        RequestParams params = new RequestParams();
        String recommendNo = PreferenceUtils.getString(this, "user_recommend_no");
        // Sends the same stripped code that invitationCodeText shows, under the empno key.
        params.put("empno", recommendNo.replace("zhyqm",""));
        HttpClient.post("https://www.app-host.example:8443/brochure/staffUrl", params, new StaffUrlCallback(this));
    }

    private void initRankingList() {
        rankingAdapter = new RecommendReportListAdapter(this, this, rankingItems, R.layout.recommend_report_list_item);
        // ListView shows emptyListView whenever the adapter reports no items.
        rankingList.setEmptyView(emptyListView);
        rankingList.setAdapter(rankingAdapter);
    }

    /**
     * 是否是数字
     */
    public static boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }
        // matches() must cover the whole string, and the star also accepts the empty string, so ""
        // gives true and "12a" gives false.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    void showContent() {
        // INVISIBLE keeps the spinner's space in the layout, unlike GONE.
        loadingBar.setVisibility(View.INVISIBLE);
        scrollView.setVisibility(View.VISIBLE);
    }

    @Click(R.id.ib_go_back) void goBack() {
        onBackPressed();
    }

    @Click(R.id.right_info) void openRecord() {
        // Starts the record screen's subclass, which binds that screen's views and listeners.
        ActivityUtil.startActivity(this, RecommendRecordActivity_.class);
    }

    @Click(R.id.netRefresh) void retry() {
        // Every panel goes back to the loading state before both sources are requested again.
        netErrorLayout.setVisibility(View.INVISIBLE);
        emptyListView.setVisibility(View.INVISIBLE);
        scrollView.setVisibility(View.INVISIBLE);
        loadingBar.setVisibility(View.VISIBLE);
        staffLoader.load();
        loadStaffUrl();
    }

    @Click(R.id.myBuildingBook) void openBrochure() {
        // 我的楼书
        if (staffBuildingBook.data.ownUrl != null && !staffBuildingBook.data.ownUrl.isEmpty()) {
            String brochureTitle = (staffBuildingBook.data.title != null)
                    ? staffBuildingBook.data.title : "员工楼书";
            startActivity(new Intent(this, BrochureWebActivity.class)
                    .putExtra("shareUrl", staffBuildingBook.data.shareUrl + "?propertyId=")
                    .putExtra("url", staffBuildingBook.data.ownUrl)
                    .putExtra("name", brochureTitle)
                    .putExtra("id", staffBuildingBook.data.id));
        }
    }
}
