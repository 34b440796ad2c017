/*
 * Runs the app's home screen. onCreate calls initViews to inflate the layout and look up widgets,
 * then setupBanner to fill the pager, then bindListeners to attach handlers and log in to chat, so
 * the later steps rely on fields the earlier ones assign. A background task loads a market summary
 * into the index bar, while a broadcast receiver and onResume switch the message icon by unread
 * state. Scrolling fades the title bar in. The intelligence button fans out three entry tiles with
 * paired animators, and the animator callbacks show or hide their captions and unlock the button
 * again.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallarix.chat.ChatApplication;
import com.rallarix.chat.utils.PreferenceUtils;
import com.rallarix.chathelper.ChatUtils;
import com.umeng.analytics.MobclickAgent;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.search.SearchHistoryManager;
import com.selnebex.xiangzhu.model.bean.MarketSummaryBean;
import com.selnebex.xiangzhu.model.db.beangenerator.MarketInfoReader;
import com.selnebex.xiangzhu.model.db.beangenerator.QuestionItemReader;
import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;
import com.selnebex.xiangzhu.prsenter.second.TrafficRoomActivityTest_;
import com.selnebex.xiangzhu.ui.adapter.BannerPagerAdapter;
import com.selnebex.xiangzhu.utils.ActivityUtil;
import com.selnebex.xiangzhu.utils.BitmapUtil;
import com.selnebex.xiangzhu.utils.DensityUtil;
import com.selnebex.xiangzhu.utils.FormatUtils;
import com.selnebex.xiangzhu.utils.HandlerUtil;
import com.selnebex.xiangzhu.utils.OnlineChatHelper;
import com.selnebex.xiangzhu.utils.UserActionSync;
import com.selnebex.xiangzhu.widget.HomeScrollView;

import java.util.ArrayList;

/**
 * Serves as its own click, tab, scroll and animator listener, so each callback below tells its
 * sources apart by view id or by comparing the animator instance.
 */
public class HomePageActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        HomeScrollView.OnScrollListener, Animator.AnimatorListener {

    // 消息按钮、顶部三个按钮
    public ImageView messageButton;
    /**
     * The three top buttons open separate pages (traffic room, famous schools, super value); their
     * handlers are in onClick.
     */
    private ImageButton middleButton, leftButton, rightButton;
    private ViewPager homeViewPager;
    private ViewGroup pointContainer;
    private ImageView pointView;
    // 轮播小圆点
    ImageView[] guidePoints;
    private BannerPagerAdapter bannerAdapter ;
    /**
     * Reports scroll positions to onScroll, which drives the title bar fade.
     */
    private HomeScrollView homeScrollView;
    // 轮播定时器
    private AutoScrollTask autoScrollTask ;
    // 注册接受未读消息的 广播
    private NewsReceiver newsReceiver;
    // 轮播图数据源
    ArrayList<String> bannerUrls ;
    RelativeLayout offLayout ;
    // 底部标签导航、指数栏的价格和销量文本
    private RadioGroup tabGroup ;
    private TextView priceText ;
    private TextView salesText ;

    /**
     * The title bar and divider start fully transparent; their ColorDrawable backgrounds are kept
     * in the two fields below so onScroll and openIntelligence can change their alpha directly.
     */
    private RelativeLayout titleBar ;
    private View titleLine ;
    private Drawable titleBackground ;
    private Drawable lineBackground ;

    // 智能选房的入口
    public ImageView intelligenceOpenView ;
    public ImageView intelligenceOffView ;
    private RelativeLayout staffEntry ;
    private RelativeLayout selectEntry ;
    private RelativeLayout accompanyEntry ;
    private TextView staffText ;
    private TextView selectText ;
    private TextView accompanyText ;

    /**
     * Built once in initViews with 500 ms durations. Only the accompany shift and return animators
     * get this activity as listener, so they alone trigger caption and overlay changes for all
     * three tiles.
     */
    private ObjectAnimator accompanyShiftAnim, staffShiftAnim, selectShiftAnim;
    private ObjectAnimator accompanyReturnAnim, staffReturnAnim, selectReturnAnim;
    private ObjectAnimator accompanyFadeAnim, staffFadeAnim, selectFadeAnim;

    /**
     * Looked up only when the novice_home preference is still true, so it stays null after the
     * first-run overlay has been dismissed.
     */
    private RelativeLayout noviceLayout;

    // 是否首次获得焦点
    private boolean firstFocus = true ;

    // 估算 首页滚动的Y轴剩余距离
    private int scrollOffset ;
    // 估算 首页变色(标题栏和分割线变色) 效果的滑动距离
    private int fadeDistance;

    private ChatUtils chatClient;


    //配置双击退出
    private long[] pressTimes = new long[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before setupBanner and bindListeners, because both use views and
        // animators that initViews assigns.
        super.onCreate(savedInstanceState);

        initViews();

        setupBanner();

        bindListeners();

        // 上传用户行为到服务器
        UserActionSync.uploadUserActions(this);

    }

    /**
     * 配置轮播图数据
     */
    private void setupBanner() {

        // The list holds one fixed URL, so the size > 1 branch below is skipped: no dots are
        // created and no auto-scroll is started.
        bannerUrls = new ArrayList<String>();
        bannerUrls.add("http://203.0.113.10:1610/app/file/img.do?img=/usr/local/img/property/WJ000298/1.JPG");
        bannerAdapter = new BannerPagerAdapter(this,bannerUrls);
        // The banner is set to local mode with a single image, so no network paging is involved.
        bannerAdapter.setLocalBannerMode(true);
        homeViewPager.setAdapter(bannerAdapter);
        // 首页滑动轮播
        if(bannerUrls!=null&&bannerUrls.size()>0){
            // Starts near the middle of a 0–999 position range and lines up on a multiple of the
            // list size. For example, with 3 URLs 500 % 3 = 2, so the pager starts at 498, and 498
            // % 3 = 0. With 1 URL it starts at 500.
            int posit = bannerUrls.size() > 0 ? 500 % bannerUrls.size() : 0;
            homeViewPager.setCurrentItem(500 - posit);
        }
        // 只有一个图，就不需要轮播了，小圈点也不需要
        if(bannerUrls.size() > 1){
            // Adds one 8 dp dot per banner image, with a 10 dp left gap on every dot except the
            // first. addView(child, params) replaces the ViewGroup.LayoutParams set on each dot
            // with these margin params.
            guidePoints = new ImageView[bannerUrls.size()];
            for (int i = 0; i < bannerUrls.size(); i++) {

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dp2px(this,8),
                        DensityUtil.dp2px(this,8));
                if(i!=0){
                    params.setMargins(DensityUtil.dp2px(this,10),0,0,0);
                }
                pointView = new ImageView(this);
                pointView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dp2px(this,8),
                        DensityUtil.dp2px(this,8)));
                guidePoints[i] = pointView;
                // 默认选中第一页
                if (i == 0) {
                    guidePoints[i].setBackgroundResource(R.drawable.home_guide_point_focus);
                } else {
                    guidePoints[i].setBackgroundResource(R.drawable.guide_point_normal);
                }
                pointContainer.addView(guidePoints[i],params);
            }

            // 首页广告定时滚动
            if(autoScrollTask==null){
                // Creates the runnable only once. startAutoScroll clears any pending post first,
                // so calling it again never queues two timers.
                autoScrollTask = new AutoScrollTask();
            }
            autoScrollTask.startAutoScroll();
        }

    }

    /**
     * 首页轮播定时器，每隔5秒滚动一次
     */
    class AutoScrollTask implements Runnable {
        public void run() {
            // 滚动到下一页
            if(homeViewPager.getCurrentItem()!=999){
                homeViewPager.setCurrentItem(homeViewPager.getCurrentItem() + 1);
            }else{
                homeViewPager.setCurrentItem(499);
            }
            // Reposts itself to keep the cycle going until stopAutoScroll removes it.
            HandlerUtil.postDelayed(this, 5000);
        }
        public void startAutoScroll() {
            stopAutoScroll();
            HandlerUtil.postDelayed(this, 5000);
        }
        public void stopAutoScroll() {
            HandlerUtil.removeCallbacks(this);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();

        // Called on every start, so the entrance recorder is cleared each time the home screen
        // comes back into view.
        UserActionRecorder.INSTANCE.resetEntrance();
    }

    /** 所有控件的初始化 */
    private void initViews() {

        // Stores the screen density before inflating, so the DensityUtil conversions below have a
        // value to use.
        DensityUtil.setDensity(DensityUtil.getDensity(this));
        setContentView(R.layout.activity_home_page);
        //开启异步任务更新行情数据
        new MarketSummaryTask().execute();


        // 顶部
        titleBar = (RelativeLayout) findViewById(R.id.rl_title);
        titleLine = findViewById(R.id.ling);
        messageButton = (ImageView)findViewById(R.id.btn_message);
        middleButton = (ImageButton)findViewById(R.id.btn_middle);
        leftButton = (ImageButton)findViewById(R.id.btn_left);
        rightButton = (ImageButton)findViewById(R.id.btn_right);
        homeViewPager=(ViewPager) findViewById(R.id.vp_home);
        pointContainer = (ViewGroup)findViewById(R.id.viewGroup);

        // 接受消息的广播
        newsReceiver = new NewsReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selnebex.xiangzhu.news");
        // Registered here and unregistered in onDestroy. Any broadcast with this action updates
        // the message icon through NewsReceiver.
        registerReceiver(newsReceiver, filter);

        titleBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.light_colour)));
        titleLine.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.title_ling)));
        // These are the ColorDrawables just set above; setting their alpha to 0 makes the title
        // bar and divider start invisible until onScroll raises it.
        titleBackground = titleBar.getBackground();
        titleBackground.setAlpha(0);
        lineBackground = titleLine.getBackground();
        lineBackground.setAlpha(0);
        homeScrollView = (HomeScrollView) findViewById(R.id.sv_home);
        priceText = (TextView) findViewById(R.id.tv_price);
        salesText = (TextView) findViewById(R.id.tv_number);

        // 智能选房入口
        intelligenceOpenView = (ImageView) findViewById(R.id.iv_home_intelligence_open);
        intelligenceOffView = (ImageView) findViewById(R.id.iv_home_intelligence_off);
        staffEntry = (RelativeLayout) findViewById(R.id.iv_home_staff);
        selectEntry = (RelativeLayout) findViewById(R.id.iv_home_select);
        accompanyEntry = (RelativeLayout) findViewById(R.id.iv_home_accompany);
        offLayout = (RelativeLayout) findViewById(R.id.rl_off);
        staffText = (TextView) findViewById(R.id.tv_staff);
        selectText = (TextView) findViewById(R.id.tv_select);
        accompanyText = (TextView) findViewById(R.id.tv_accompany);

        // 底部的标签导航
        tabGroup = (RadioGroup)findViewById(R.id.rg_home);

        // 行情数据加载前的占位符
        String placeHolder = getString(R.string.app_placeholder_value);
        ((TextView)findViewById(R.id.tv_percentage)).setText(placeHolder);
        ((TextView)findViewById(R.id.tv_number_percentage)).setText(placeHolder);
        priceText.setText(placeHolder);
        salesText.setText(placeHolder);
        // 模式的LOGO文字显示
        SpannableString selectString = new SpannableString(getString(R.string.home_logo_one));
        // Sets the first four characters of each logo string to 15 dip (true means dip units).
        // Each string therefore needs at least four characters, or setSpan throws.
        selectString.setSpan(new AbsoluteSizeSpan(15, true), 0,4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString staffString = new SpannableString(getString(R.string.home_logo_twe));
        staffString.setSpan(new AbsoluteSizeSpan(15, true), 0,4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString accompanyString = new SpannableString(getString(R.string.home_logo_three));
        accompanyString.setSpan(new AbsoluteSizeSpan(15, true), 0,4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        selectText.setText(selectString);
        staffText.setText(staffString);
        accompanyText.setText(accompanyString);


        fadeDistance = DensityUtil.dp2px(this, 200);
        // 选模式的添加动画
        double x = DensityUtil.getScreenWidth(this) * 0.300;
        double y = DensityUtil.getScreenWidth(this) * 0.300;

        accompanyShiftAnim = ObjectAnimator.ofFloat(accompanyEntry,"translationX",0,(float)x, (float)x+50,(float)x);
        // Runs alongside the shift and fades the tile in from 0 to full opacity over the same 500
        // ms.
        accompanyFadeAnim = ObjectAnimator.ofFloat(accompanyEntry,"alpha",0,0.1f,0.8f,1);

        accompanyShiftAnim.setDuration(500);
        accompanyFadeAnim.setDuration(500);

        staffShiftAnim = ObjectAnimator.ofFloat(staffEntry,"translationY",0,(float)-y,(float)-y-50,(float)-y);
        staffFadeAnim = ObjectAnimator.ofFloat(staffEntry,"alpha",0,0.1f,0.8f,1);
        staffShiftAnim.setDuration(500);
        staffFadeAnim.setDuration(500);

        selectShiftAnim = ObjectAnimator.ofFloat(selectEntry,"translationX",0,(float)-x, (float)-x-50,(float)-x);
        selectFadeAnim = ObjectAnimator.ofFloat(selectEntry,"alpha",0,0.1f,0.8f,1);
        selectShiftAnim.setDuration(500);
        selectFadeAnim.setDuration(500);

        // Moves each tile from its fanned-out offset back to 0. The repeated 0 keeps it at rest
        // for the second half of the 500 ms.
        accompanyReturnAnim = ObjectAnimator.ofFloat(accompanyEntry,"translationX",(float)x,0,0);
        accompanyReturnAnim.setDuration(500);
        staffReturnAnim = ObjectAnimator.ofFloat(staffEntry,"translationY",(float)-y,0,0);
        staffReturnAnim.setDuration(500);
        selectReturnAnim = ObjectAnimator.ofFloat(selectEntry,"translationX",(float)-x,0,0);
        selectReturnAnim.setDuration(500);

        // Shows the first-run guide overlay until it is clicked; onClick then saves false for
        // novice_home.
        if(PreferenceUtils.getBoolean(this,"novice_home", true)) {

            noviceLayout = (RelativeLayout) findViewById(R.id.rl_novice);
            noviceLayout.setVisibility(View.VISIBLE);
            noviceLayout.setOnClickListener(this);
        }

        ImageView homeBanner = (ImageView) findViewById(R.id.iv_advertisement);
        // 首页广告条按屏幕宽度和图片宽高比计算高度
        int bannerHeight = (int) (DensityUtil.getScreenWidth(this) / BitmapUtil.getResourceAspectRatio(this, R.drawable.banner_bg));
        homeBanner.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight));

        // 显示首页广告
        bannerBitmap = BitmapUtil.decodeRawBitmap(this, R.drawable.banner_bg);
        homeBanner.setImageBitmap(bannerBitmap);

    }

    private Bitmap bannerBitmap ;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Views have no height until layout is done, so the measurement waits for the first window
        // focus instead of running in onCreate.
        if(hasFocus&&firstFocus){
            int screenHeight = DensityUtil.getScreenHeight(this);
            int rootHeight = findViewById(R.id.rl_root).getHeight();
            scrollOffset = screenHeight-rootHeight;
            firstFocus = false ;
        }
    }

    /** 资源回收、定时器停止 */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销消息广播
        if(newsReceiver != null){
            unregisterReceiver(newsReceiver);
        }

        if(autoScrollTask!=null){
            autoScrollTask.stopAutoScroll();
            autoScrollTask = null ;
        }

        // Recycles the banner bitmap only if it has not been recycled yet, then drops the
        // reference.
        if(!bannerBitmap.isRecycled()){
            bannerBitmap.recycle();
            bannerBitmap = null;
        }

        if(bannerAdapter!=null){

            bannerAdapter.releaseBitmaps();

        }

    }


    /** 绑定事件处理 */
    protected void bindListeners() {

        //头部按钮
        messageButton.setOnClickListener(this);
        middleButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        offLayout.setOnClickListener(this);
        // Banner page changes are handled by a separate listener class that gets this activity.
        homeViewPager.setOnPageChangeListener(new HomePagePageChangeListener(this));
        // 指数栏
        findViewById(R.id.rl_exponent).setOnClickListener(this);
        findViewById(R.id.rl_all).setOnClickListener(this);
        findViewById(R.id.et_search_input).setOnClickListener(this);

        // 在线智能选房点击展开缩回
        intelligenceOpenView.setOnClickListener(this);
        intelligenceOffView.setOnClickListener(this);
        staffEntry.setOnClickListener(this);
        selectEntry.setOnClickListener(this);
        accompanyEntry.setOnClickListener(this);

        // 底部的标签导航
        tabGroup.setOnCheckedChangeListener(this);
        // Touches on the scroll view go to a separate listener, while scroll positions come back
        // to this activity's onScroll.
        homeScrollView.setOnTouchListener(new HomePageTouchListener(this));
        homeScrollView.setOnScrollListener(this);


        // Only these two animators report back; accompanyShiftAnim's end reveals all captions, and
        // accompanyReturnAnim's start and end hide them and close the overlay.
        accompanyShiftAnim.addListener(this);
        accompanyReturnAnim.addListener(this);



        chatClient = new ChatUtils(getApplicationContext());
        // Logs in right after creating the client, so the unread count read in onResume comes from
        // this client.
        loginChat(this, chatClient);


    }

    /** Logs the stored user in to the chat: when home is created, and after a sign-in (LoginView). */
    public static void loginChat(Context context, ChatUtils chatClient) {
        // Logs in only when a non-empty token is stored, using the saved mobile number as the
        // account name.
        String token = PreferenceUtils.getString(context, "token_key", "");
        if(!FormatUtils.isEmpty((Object) token)){
            chatClient.login(PreferenceUtils.readString(context, "user_mobile"), "CHAT_PASSWORD_PLACEHOLDER");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                //连续按两次退出应用
                //把从pressTimes[1]开始，用length-1个元素替换掉pressTimes中的元素
                System.arraycopy(pressTimes, 1, pressTimes, 0, pressTimes.length - 1);
                //获取开机时间
                pressTimes[pressTimes.length - 1] = SystemClock.uptimeMillis();

                if (pressTimes[0] >= (SystemClock.uptimeMillis() - 1500)) {
                    // Saves search history before finish and killProcess, because killing the
                    // process ends every later step.
                    SearchHistoryManager.getInstance().saveHistory(this);
                    finish();
                    Process.killProcess(Process.myPid());

                } else {
                    Toast.makeText(this, getString(R.string.app_exit_confirm), Toast.LENGTH_SHORT).show();
                    // Consumes the first press so the activity stays open.
                    return true;

                }

                break;
            default:

                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void onClick(View view) {

        // A single Bundle is shared by the cases below, and each case that uses it puts only its
        // own pageId.
        Bundle bundle = new Bundle();

        switch (view.getId()) {

            case R.id.rl_exponent:
                startActivity(new Intent(this,ExponentActivity.class));
                UserActionRecorder.INSTANCE.recordExponentEntrance();
                break;

            case R.id.rl_all:
                bundle.putInt("pageId", 1010);
                Intent intent2 = new Intent(this, MapPageActivity.class);

                intent2.putExtras(bundle);
                startActivity(intent2);
                UserActionRecorder.INSTANCE.recordMapSearchEntrance();
                break;

            case R.id.iv_home_intelligence_open:
                // 按钮不可点，防快速连点
                intelligenceOpenView.setClickable(false);
                openIntelligence();
                break;

            // 中间按钮
            case R.id.btn_middle:

                Intent intent1 = new Intent(this, TrafficRoomActivityTest_.class) ;
                bundle.putInt("pageId", 1030);
                intent1.putExtras(bundle);
                startActivity(intent1);
                UserActionRecorder.INSTANCE.recordTrafficRoomEntrance();
                break;

            // 左边按钮是名校
            case R.id.btn_left:

                FamousSchoolActivity_.intentBuilder(this).extra("SchoolType", true).start() ;
                UserActionRecorder.INSTANCE.recordFamousSchoolEntrance();
                break;

            //右边的按钮
            case R.id.btn_right:

                Intent intent0 = new Intent(this, SuperValueActivity.class);

                // Passes the height measured in onWindowFocusChanged; it stays 0 if the window has
                // not gained focus yet.
                intent0.putExtra("Height", scrollOffset);
                startActivity(intent0);

                UserActionRecorder.INSTANCE.recordSuperValueEntrance();
                break;



            case R.id.et_search_input:

                bundle.putInt("pageId", 1011);
                Intent intent = new Intent(this, MapPageActivity.class);

                intent.putExtras(bundle);
                startActivity(intent);
                UserActionRecorder.INSTANCE.recordMapSearchEntrance();
                break;

            case R.id.btn_message:
                OnlineChatHelper.startChatOrLogin(this);
                break;


            case R.id.rl_off:
                offLayout.setClickable(false);
                closeIntelligence();
                break;


            case R.id.iv_home_intelligence_off:
                // Locks both buttons until the return animation ends; onAnimationEnd then
                // re-enables only the open button.
                intelligenceOffView.setClickable(false);
                intelligenceOpenView.setClickable(false);
                closeIntelligence();
                break;


            case R.id.iv_home_staff:
                // A null intent leads to the adviser flow, and a non-null one is started in its
                // place. The one_evaluating preference decides between the adviser home page and
                // the guide, which is opened with Entrance 0.
                Intent toChat = OnlineChatHelper.buildLoginIntent(this);
                if(toChat==null){
                    if(PreferenceUtils.getBoolean(this, "one_evaluating", false)){
                        startActivity(new Intent(this, AdviserHomePageActivity_.class));
                    }else {
                        Intent i = new Intent(this, ModularGuide_.class);
                        i.putExtra("Entrance",0);

                        startActivity(i);
                    }
                }else{
                    startActivity(toChat);
                }
                UserActionRecorder.INSTANCE.recordAdviserEntrance();
                break;

            case R.id.iv_home_select:
                // Opens results if any concerns are already saved; otherwise it opens the
                // questionnaire.
                if (QuestionItemReader.GetInstance().LoadConcerns().size() > 0) {
                    startActivity(new Intent(this, IntelligentChoiceRoomResult_.class));
                }
                else {
                    startActivity(new Intent(this, IntelligentChoiceRoomQuestionnaire_.class));
                }
                UserActionRecorder.INSTANCE.recordIntelligentChoiceEntrance();
                break;

            case R.id.iv_home_accompany:
                // 陪同看房入口，跳转离线看房界面

                Intent toOffline = OnlineChatHelper.buildLoginIntent(this);
                if(toOffline==null){
                    // Same pattern as the staff entry, but it checks one_accompany_you and opens
                    // the guide with Entrance 1.
                    if(PreferenceUtils.getBoolean(this, "one_accompany_you", false)){
                        startActivity(new Intent(this, VisitHouseOfflineActivity_.class));
                    }else{
                        startActivity(new Intent(this, ModularGuide_.class).putExtra("Entrance",1));
                    }
                }else{
                    startActivity(toOffline);
                }

                UserActionRecorder.INSTANCE.recordOfflineViewingEntrance();
                break;

            case R.id.rl_novice:
                noviceLayout.setVisibility(View.GONE);
                // Stores false so initViews skips the overlay next time. With no break, this case
                // falls through to default, which only breaks.
                PreferenceUtils.putBoolean(this, "novice_home", false);

            default:
                break;
        }

    }

    /** 在线智能选房效果 */

    public void openIntelligence() {

        // Shrinks both buttons to 60 dp and moves both to a 290 dp top margin, so the open and
        // close buttons overlap at the same spot while the tiles are fanned out.
        int width = DensityUtil.dp2px(this, 60);
        int height = DensityUtil.dp2px(this, 60);
        RelativeLayout.LayoutParams lpopen = new RelativeLayout.LayoutParams(width, height);
        RelativeLayout.LayoutParams lpoff = new RelativeLayout.LayoutParams(width, height);
        lpopen.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lpoff.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // Scrolls to the top and clears the title alpha so the overlay lines up with the
        // unscrolled layout. onScroll is not triggered here, so the alpha is reset directly.
        homeScrollView.scrollTo(0, 0);

        titleBackground.setAlpha(0);
        lineBackground.setAlpha(0);
        offLayout.setVisibility(View.VISIBLE);

        // Re-enables the overlay and the close button, which the close handlers disabled the last
        // time.
        offLayout.setClickable(true);
        // 智能选房在遮罩打开后开启
        intelligenceOffView.setClickable(true);

        lpopen.setMargins(0, DensityUtil.dp2px(this, 290), 0, 0);
        lpoff.setMargins(0, DensityUtil.dp2px(this, 290), 0, 0);
        intelligenceOpenView.setLayoutParams(lpopen);
        intelligenceOffView.setLayoutParams(lpoff);

        // Shift and fade animators run together for each tile; the captions appear when
        // accompanyShiftAnim ends.
        accompanyShiftAnim.start();
        staffShiftAnim.start();
        selectShiftAnim.start();

        accompanyFadeAnim.start();
        staffFadeAnim.start();
        selectFadeAnim.start();


    }

    public void closeIntelligence() {

        // Puts the buttons back to 100 dp, with the open button at a 40 dp and the close button at
        // a 250 dp top margin.
        int width = DensityUtil.dp2px(this, 100);
        int height = DensityUtil.dp2px(this, 100);
        RelativeLayout.LayoutParams lpopen = new RelativeLayout.LayoutParams(width, height);
        RelativeLayout.LayoutParams lpoff = new RelativeLayout.LayoutParams(width, height);

        lpopen.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lpoff.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lpopen.setMargins(0, DensityUtil.dp2px(this,40), 0, 0);
        lpoff.setMargins(0, DensityUtil.dp2px(this, 250), 0, 0);
        intelligenceOffView.setLayoutParams(lpoff);
        intelligenceOpenView.setLayoutParams(lpopen);

        // The overlay is hidden and the open button unlocked only when accompanyReturnAnim ends,
        // through onAnimationEnd.
        accompanyReturnAnim.start();
        staffReturnAnim.start();
        selectReturnAnim.start();

        // 隐藏模式文字
        accompanyText.setVisibility(View.GONE);
        staffText.setVisibility(View.GONE);
        selectText.setVisibility(View.GONE);

    }


    /** 在线智能选房 End */


    /** 底部的标签导航 */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the "my" and "serve" tabs navigate; other ids are ignored. onResume checks the
        // first tab again, so the next tap on one of these counts as a change.
        switch (checkedId) {
            case R.id.content_rb_my:
                Intent intent = new Intent(this, UserCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.content_rb_serve:
                ActivityUtil.startActivity(this, ServiceActivity.class);
                break;
            default:
                break;
        }

    }

    // 未读消息的广播监听，切换消息按钮图标
    class NewsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "news" extra counts as false and shows the icon with no unread messages.
            boolean news = intent.getBooleanExtra("news", false);
            if(news){
                messageButton.setImageResource(R.drawable.massage);
            }else{
                messageButton.setImageResource(R.drawable.user_massage);
            }
        }
    }

    class MarketSummaryTask extends AsyncTask<Context, Void, Void> {

        MarketSummaryBean summaryBean = null;

        @Override
        protected Void doInBackground(Context... contexts) {

            // Fetches the summary off the main thread; the argument 1 is passed to GetSummary
            // unchanged.
            summaryBean = MarketInfoReader.GetInstance().GetSummary(1);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            //更新界面    
            //更新价格和销量文本
            priceText.setTextColor(Color.parseColor(summaryBean.PriceRised ? "#ff6600" : "#16c550"));
            salesText.setTextColor(Color.parseColor(summaryBean.SaleRised ? "#ff6600" : "#16c550"));
            //更新其它数据
            TextView priceOfPercentageText = (TextView) findViewById(R.id.tv_percentage);
            priceOfPercentageText.setTextColor(getResources().getColor((summaryBean.PriceRised ? R.color.tangerine : R.color.shallow_green)));
            priceOfPercentageText.setText(summaryBean.PricePercentage + "");
            TextView saleOfPercentageText = (TextView) findViewById(R.id.tv_number_percentage);
            saleOfPercentageText.setTextColor(getResources().getColor((summaryBean.SaleRised ? R.color.tangerine : R.color.shallow_green)));
            saleOfPercentageText.setText(summaryBean.SalePercentage + "");
            ((ImageView)findViewById(R.id.iv_price)).setImageResource(summaryBean.PriceRised?R.drawable.exponent_market_ups:R.drawable.exponent_market_downs);
            ((ImageView)findViewById(R.id.iv_number)).setImageResource(summaryBean.SaleRised?R.drawable.exponent_market_ups:R.drawable.exponent_market_downs);

            priceText.setText(String.valueOf(summaryBean.AvgPrice));
            salesText.setText(String.valueOf(summaryBean.Sales));
        }
    }


    @Override
    public void onScroll(int scrollY) {

        // 每像素对应的透明度步长至少为1，避免低密度屏幕上除数为0
        int ory = scrollY / Math.max(1, fadeDistance / 255) ;
        // Zero or negative scroll (for example an overscroll at the top) keeps the bar fully
        // transparent.
        if(scrollY<1){
            titleBackground.setAlpha(0);
            lineBackground.setAlpha(0);
        }else if(ory>255){
            titleBackground.setAlpha(255);
            lineBackground.setAlpha(255);
        }else{
            titleBackground.setAlpha(ory);
            lineBackground.setAlpha(ory);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registers the chat event listeners on each resume, before the unread count is read.
        chatClient.registerEventListeners();
        MobclickAgent.onResume(this);
        //设置未读消息数
        //设置KF未读消息角标
        int total = chatClient.getUnreadCount();
        // 如果用户是登录状态，且有未读消息，则显示出来提示
        if(ChatApplication.isLoggedIn&&total>0){
            messageButton.setImageResource(R.drawable.home_new_masg);
        }else{
            messageButton.setImageResource(R.drawable.user_massage);
        }

        // Marks the home tab as checked again, so returning from the "my" or "serve" page shows
        // home as selected.
        RadioButton rbHome = (RadioButton)tabGroup.getChildAt(0);
        rbHome.setChecked(true);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onAnimationStart(Animator animation) {

    	// When the tiles start returning, all three captions are hidden at once.
    	if(animation==accompanyReturnAnim){
    		accompanyText.setVisibility(View.GONE);
            staffText.setVisibility(View.GONE);
            selectText.setVisibility(View.GONE);
    	}
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        // The fan-out has finished, so the captions are shown. Every other animator that reaches
        // here is accompanyReturnAnim, which hides the overlay and unlocks the open button.
        if (animation==accompanyShiftAnim) {
            accompanyText.setVisibility(View.VISIBLE);
            staffText.setVisibility(View.VISIBLE);
            selectText.setVisibility(View.VISIBLE);

        }else {

            offLayout.setVisibility(View.GONE);
            intelligenceOpenView.setClickable(true);
        }

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
