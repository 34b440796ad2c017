/*
 * Main screen where a bottom RadioGroup drives a two-page CustomViewPager with the home content
 * and the "my" page. A third button opens chat as a separate activity instead of switching pages.
 * currentTab remembers the last page shown. When the chat button is checked, returnFromChat is set
 * so that onResume can re-check the matching tab. The checked-change listener is attached in
 * onViewsReady. The back key first returns to the home tab, then needs a second press within 1.5
 * seconds to close the app.
 */
package com.selnebex.xiangzhu.View.Activity;

import android.content.Intent;
import android.os.Process;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.rallarix.chat.activity.ChatListHistoryActivity;
import com.rallarix.chat.utils.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;
import com.selnebex.xiangzhu.Base.BaseActivity;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.View.Fragment.Home.HomeContentFragment;
import com.selnebex.xiangzhu.View.Fragment.Home.MyFragment;
import com.selnebex.xiangzhu.View.Widget.CustomViewPager;
import com.selnebex.xiangzhu.app.manager.ActivityStack;
import com.selnebex.xiangzhu.model.db.log.EventLogger;
import com.selnebex.xiangzhu.ui.a.MainPagerAdapter;
import com.selnebex.xiangzhu.ui.activity.UserSettingActivity;
import com.selnebex.xiangzhu.utils.AppUtils;

import java.util.ArrayList;

/**
 * 首页
 */
public class HomePageActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup tabGroup;
    private RadioButton homeTab;
    private RadioButton myTab;
    private CustomViewPager viewPager;
    private FragmentManager fragmentManager;
    private MyFragment myFragment;
    private HomeContentFragment homeFragment;
    /**
     * Index of the last page shown: 0 for home, 1 for "my". Checking chat never changes it.
     */
    private int currentTab = 0;
    /**
     * Uptimes of the last two back presses on the home tab, oldest first; both are zero before any
     * press.
     */
    private long[] clickTimes = new long[2];
    private boolean returnFromChat = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_page;
    }

    @Override
    protected void initViews() {
        tabGroup = (RadioGroup)findViewById(R.id.rg_home);
        homeTab = (RadioButton)findViewById(R.id.content_rb_home);
        myTab = (RadioButton)findViewById(R.id.content_rb_my);
        viewPager = (CustomViewPager)findViewById(R.id.vp_content);
    }

    @Override
    protected void initData() {
        myFragment = new MyFragment();
        homeFragment = new HomeContentFragment();
        fragmentManager = getSupportFragmentManager();
        // List order sets the page indexes: home is 0 and "my" is 1, matching the setCurrentItem
        // calls in onCheckedChanged.
        ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
        fragmentList.add(homeFragment);
        fragmentList.add(myFragment);
        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(fragmentManager,fragmentList);
        viewPager.setAdapter(mainPagerAdapter);
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        tabGroup.setOnCheckedChangeListener(this);
        AppUtils.setup(this);

    }

    @Override
    protected void onResume(){
        super.onResume();
        if(returnFromChat) {
            if(currentTab == 0) {
                // Re-checking a tab runs onCheckedChanged again, so the page is reselected and its
                // event is logged once more.
                homeTab.setChecked(true);
            } else {
                myTab.setChecked(true);
            }
            returnFromChat = false;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.content_rb_home:
                currentTab = 0;
                EventLogger.logEvent(getApplicationContext(), "首页");
                // false switches pages without the scroll animation.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.content_rb_my:
                currentTab = 1;
                EventLogger.logEvent(getApplicationContext(), "我的");
                viewPager.setCurrentItem(1, false);
                break;
            // Chat leaves currentTab and the pager unchanged, so onResume can restore the previous
            // tab.
            case R.id.content_rb_im:
                returnFromChat = true;
                openChat();
                break;
            default:
                break;
        }

    }

    public void openChat(){
        String token_key = PreferenceUtils.getString(this, "token_key", "");
        // An empty stored token opens UserSettingActivity with a login verification title;
        // otherwise the chat history list opens.
        if (token_key.isEmpty()) {
            Intent intent = new Intent(HomePageActivity.this, UserSettingActivity.class);
            intent.putExtra("Title", getString(R.string.user_login_verification));
            startActivity(intent);
        } else {
            startActivity(new Intent(HomePageActivity.this, ChatListHistoryActivity.class));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentTab != 0) {
                // The first child of tabGroup is taken as the home button. Checking it fires
                // onCheckedChanged, which resets currentTab to 0.
                RadioButton homeRb = (RadioButton) tabGroup.getChildAt(0);
                homeRb.setChecked(true);
                return true;
            } else {
                // exit only on a second back press within 1.5 seconds
                System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
                clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
                // For example, presses at 10000 and 11200 ms leave {10000, 11200}, and 10000 ≥
                // 9700 exits. Presses at 10000 and 12000 give 10000 < 10500, so only the toast
                // appears.
                if (clickTimes[0] >= (clickTimes[clickTimes.length - 1] - 1500)) {
                    // Closes the tracked activities and finishes this one, then notifies the
                    // analytics SDK before the process is killed.
                    ActivityStack.getInstance().exit(HomePageActivity.this);
                    finish();
                    MobclickAgent.onKillProcess(this);
                    Process.killProcess(Process.myPid());
                } else {
                    Toast.makeText(this, getString(R.string.app_exit_confirm), Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        }
        // Keys other than back get the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
