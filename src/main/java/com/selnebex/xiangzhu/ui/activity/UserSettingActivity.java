/*
 * Hosts one of several user pages inside rl_content, chosen by comparing the "Title" intent extra
 * with string resources. initView reads the title, lets showPage build and add the matching page,
 * and puts the title in the header. The datum and collection pages show a no-network page instead
 * when no network is available. Fields keep the pages that need lifecycle calls: onDestroy stops
 * the login page's timer, releases the collection page and recycles the about page's images, and
 * onResume resets a login page button. onActivityResult takes a scan result and sends the scanned
 * name with the device id to the server.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallarix.chat.utils.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.page.user.AboutUsPage;
import com.selnebex.xiangzhu.ui.page.user.AboutUsView;
import com.selnebex.xiangzhu.ui.page.user.WebPageView;
import com.selnebex.xiangzhu.ui.page.user.AboutUsViewInflater;
import com.selnebex.xiangzhu.ui.page.user.CollectPageInflater;
import com.selnebex.xiangzhu.ui.page.user.CollectView;
import com.selnebex.xiangzhu.ui.page.user.LoginView;
import com.selnebex.xiangzhu.ui.page.user.LoginViewImpl;
import com.selnebex.xiangzhu.ui.page.user.NoNetworkPage;
import com.selnebex.xiangzhu.ui.page.user.NoNetworkView;
import com.selnebex.xiangzhu.ui.page.user.SharePageInflater;
import com.selnebex.xiangzhu.ui.page.user.SharePageView;
import com.selnebex.xiangzhu.ui.page.user.SuggestPage;
import com.selnebex.xiangzhu.ui.page.user.SuggestionsPage;
import com.selnebex.xiangzhu.ui.page.user.UserDatumPage;
import com.selnebex.xiangzhu.ui.page.user.UserDatumView;
import com.selnebex.xiangzhu.ui.page.user.UserSettingsPage;
import com.selnebex.xiangzhu.ui.page.user.UserSettingsPageImpl;
import com.selnebex.xiangzhu.utils.AppUtils;
import com.selnebex.xiangzhu.utils.login.HttpApi;
import com.selnebex.xiangzhu.utils.login.JsonBuilder;
import com.selnebex.xiangzhu.utils.login.NetworkUtils;

public class UserSettingActivity extends BaseActivity implements View.OnClickListener {
    private NoNetworkView settingPage;
    private SuggestionsPage suggestPage;
    private LoginView loginVerifyPage;
    private SharePageView sharePage;
    private UserDatumView datumPage;
    private CollectView collectPage;
    private UserSettingsPage settingsPage;
    private WebPageView webPage;
    private AboutUsView aboutUsPage;
    RelativeLayout noviceLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each page field stays null unless showPage built that page, so these checks skip pages
        // that were never shown.
        if (loginVerifyPage != null)
            loginVerifyPage.stopTimer();
        if (collectPage != null) {
            collectPage.release();
        }
        if (aboutUsPage != null) {
            aboutUsPage.recycleGuideImages();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (loginVerifyPage != null) {
            // Only the login page needs resetting when the screen comes back to the foreground.
            loginVerifyPage.resetWechatButton();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initView() {
        setContentView(R.layout.activity_user_setting);

        Intent intent = getIntent();
        // A Title extra is required, since showPage and the comparison below both call equals on
        // it.
        String title = intent.getStringExtra("Title");
        showPage(title);

        noviceLayout = (RelativeLayout) findViewById(R.id.rl_novice);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title_name);
        tvTitle.setText(title);
        // On the collection page, the novice overlay gets its click listener only while the
        // novice_collection preference is true, which is its default.
        if (title.equals(getString(R.string.user_item_collect))) {
            if (PreferenceUtils.getBoolean(this, "novice_collection", true)) {
                noviceLayout.setOnClickListener(new UserSettingNoviceClickListener(this));
            }
        }
    }

    private void showPage(String title) {
        // The no-network page is built on every call but added only when the datum or collection
        // page is requested while offline.
        settingPage = NoNetworkPage.build(this);
        ViewGroup.LayoutParams layoutParams =new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_content);
        // rl_content is cleared so that only the page chosen below is shown; a title that matches
        // no branch leaves it empty.
        rl.removeAllViews();
        if (title.equals(getString(R.string.user_datum_title))) {
            if(NetworkUtils.isNetworkAvailable(this)) {
                datumPage = UserDatumPage.build(this);
                datumPage.loadSavedInfo();
                rl.addView(datumPage, layoutParams);
            }else{
                settingPage.setData(title);
                rl.addView(settingPage);
            }
        } else if (title.equals(getString(R.string.user_item_collect))) {
            if(NetworkUtils.isNetworkAvailable(this)) {
                collectPage = CollectPageInflater.create(this);
                collectPage.init();
                rl.addView(collectPage, layoutParams);
            }else{
                settingPage.setData(title);
                rl.addView(settingPage, layoutParams);
            }
        } else if (title.equals(getString(R.string.user_item_share))) {
            sharePage = SharePageInflater.create(this);
            sharePage.setupShare();
            rl.addView(sharePage, layoutParams);
        } else if (title.equals(getString(R.string.user_item_suggest))) {
            suggestPage = SuggestPage.build(this);
            suggestPage.setupInput();
            rl.addView(suggestPage, layoutParams);
        } else if (title.equals(getString(R.string.user_item_setting))) {
            settingsPage = UserSettingsPageImpl.create(this);
            settingsPage.refresh();
            rl.addView(settingsPage, layoutParams);
        } else if (title.equals(getString(R.string.user_login_verification))) {
            loginVerifyPage = LoginViewImpl.create(this);
            loginVerifyPage.init();
            rl.addView(loginVerifyPage, layoutParams);
        } else if (title.equals(getString(R.string.user_setting_aboutus))) {
            aboutUsPage = AboutUsViewInflater.create(this);
            aboutUsPage.loadGuideImages();
            rl.addView(aboutUsPage);
        } else if (title.equals(getString(R.string.user_login_agreement_title))) {
            webPage = AboutUsPage.build(this);
            webPage.loadUrl(NetworkUtils.resolve("https://203.0.113.10:8443/registerProtocol"));
            rl.addView(webPage);
        }else if (title.equals(getString(R.string.user_item_order))) {
            webPage = AboutUsPage.build(this);
            // The order page URL carries the stored access token and user id as query parameters
            // and is passed through NetworkUtils.resolve like the other links.
            String url = "https://203.0.113.10:8443/showings/list?accessToken=" + PreferenceUtils.readString(this, "token_key")
                    +"&userId="+PreferenceUtils.readId(this, "user_id");
            webPage.loadUrl(NetworkUtils.resolve(url));
            rl.addView(webPage);
        }

    }

    private void setListener() {
        findViewById(R.id.ib_go_back).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // The exit uses the same slide animation as the back button handled in onClick.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.in_from_right_a, R.anim.in_from_left_a);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_go_back:
                finish();
                overridePendingTransition(R.anim.in_from_right_a, R.anim.in_from_left_a);
                break;
        }
    }

    public void showNoviceLayout() {
        // noviceLayout is bound in initView, so this can be called only after onCreate.
        noviceLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result that is not RESULT_OK is ignored; the scanned text is read from the "result"
        // extra.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String content = bundle.getString("result");
            // The scanned content is expected as "selnebex#<name>"
            if (content.contains("selnebex#") && content.split("#").length > 1) {
                // The split check rejects "selnebex#" with nothing after it, since it splits to one
                // part. Every prefix occurrence is removed: "selnebex#ABC" gives "ABC".
                String projectNo = content.replace("selnebex#", "");
                // The device id from TelephonyManager is sent as deviceNo, together with the
                // project name.
                TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                String uuid =  tm.getDeviceId();
                JsonBuilder jsonBuilder = new JsonBuilder();
                jsonBuilder.putString("propertyName", projectNo);
                jsonBuilder.putString("deviceNo", uuid);
                String url = "https://203.0.113.10:8443/scanning/scanningProperty";
              // ScanResultCallback receives the response along with projectNo.
              HttpApi.requestJsonAlt(url, jsonBuilder.getJson(), null, new ScanResultCallback(this, projectNo), "");
            }else {
                // Content without the prefix, or with nothing after it, only shows the zxing_error
                // toast.
                AppUtils.showToast(getString(R.string.zxing_error));
            }
        }
    }
}
