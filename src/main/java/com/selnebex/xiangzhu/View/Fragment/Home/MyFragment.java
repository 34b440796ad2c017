/*
 * Shows the user panel of the "my" page. Each onResume reads the stored login type and uses it to
 * show or hide the profile and collection rows, set the name text and pick the avatar. Taps on
 * rows open activities, mostly UserSettingActivity with a "Title" extra that chooses its screen,
 * and most also log an analytics event. The BaseFragment hooks supply the layout, root view,
 * header size and listeners. bindClickListeners reads rootView, so it relies on setRootView having
 * run first. Avatar bitmaps held in bitmapCache by URL are recycled in onDestroy.
 */
package com.selnebex.xiangzhu.View.Fragment.Home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rallarix.chat.utils.PreferenceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.selnebex.xiangzhu.Base.BaseFragment;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.db.event.EventLogger;
import com.selnebex.xiangzhu.ui.activity.EvaluatingListActivity;
import com.selnebex.xiangzhu.ui.activity.ProjectContrastListActivity_;
import com.selnebex.xiangzhu.ui.activity.UserSettingActivity;
import com.selnebex.xiangzhu.utils.OnlineChatHelper;
import com.selnebex.xiangzhu.utils.ClickUtils;
import com.selnebex.xiangzhu.utils.ScreenUtils;
import com.selnebex.xiangzhu.utils.FormatUtils;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public class MyFragment extends BaseFragment{

    @BindView(R.id.rl_user)
    RelativeLayout mLogIn;
    @BindView(R.id.rl_datum)
    RelativeLayout mDatum;
    @BindView(R.id.rl_collect)
    RelativeLayout mCollect;
    @BindView(R.id.rl_share)
    RelativeLayout mShare;
    @BindView(R.id.rl_suggest)
    RelativeLayout mSuggest;
    @BindView(R.id.rl_setting)
    RelativeLayout mSetting;
    @BindView(R.id.iv_user_icon)
    CircleImageView mIcon;
    @BindView(R.id.tv_login)
    TextView mName;

    private View rootView;
    /**
     * Extra key under which UserSettingActivity receives its screen title.
     */
    private String titleKey="Title";
    /**
     * 0 is the logged-out state (the name shows the login prompt); 1 and 2 are handled alike.
     * Written by refreshLoginState and read by refreshAvatar and onClick.
     */
    private int loginType;//登录方式
    /**
     * Avatar bitmaps keyed by their URL; a hit lets refreshAvatar skip the ImageLoader request,
     * and onDestroy recycles every entry.
     */
    HashMap<String,Bitmap> bitmapCache=new HashMap<>();
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_view;
    }

    @Override
    protected void setRootView(View rootView) {
        this.rootView=rootView;
    }

    @Override
    protected void setupLoginLayout() {
        // Header row spans the parent width and is screen width / 2.3 tall, e.g. 1080 px wide
        // gives (int)469.56 = 469 px. The LinearLayout params assume the row's parent is a
        // LinearLayout.
        mLogIn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int)(ScreenUtils.getScreenWidth(activity)*1.0/2.3)));
    }

    @Override
    protected void bindClickListeners() {
        mIcon.setOnClickListener(this);
        mDatum.setOnClickListener(this);
        mCollect.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mSuggest.setOnClickListener(this);
        mSetting.setOnClickListener(this);
        mLogIn.setOnClickListener(this);
        // These three rows have no @BindView field, so they are looked up in rootView, which must
        // already be set.
        rootView.findViewById(R.id.rl_contrast).setOnClickListener(this);
        rootView.findViewById(R.id.rl_evaluating).setOnClickListener(this);
        rootView.findViewById(R.id.rl_order).setOnClickListener(this);
    }

    /**刷新登陆状态*/
    public void refreshLoginState(){
        // Defaults to 0 when nothing is stored, so a fresh install counts as logged out.
        loginType= PreferenceUtils.getInt(activity,"user_login_type",0);
        // A value other than 0, 1 or 2 matches no case, so the rows and name keep their previous
        // state and refreshAvatar also changes nothing.
        switch (loginType){
            case 0
                    :mDatum.setVisibility(View.GONE);
                    mCollect.setVisibility(View.GONE);
                    mName.setText(activity.getString(R.string.user_item_login));
                    break;
            case 1:
            case 2:
                // Puts the default picture in place first; refreshAvatar may then replace it with
                // the user's own avatar.
                mIcon.setImageResource(R.drawable.user_default_avatar);//默认底图
                mDatum.setVisibility(View.VISIBLE);
                mCollect.setVisibility(View.VISIBLE);
                mName.setText(PreferenceUtils.getString(activity,"user_name",""));
                break;
        }
        // Must run after loginType is updated, because refreshAvatar switches on the same field.
        refreshAvatar();
    }

    /**刷新头像*/
    private void refreshAvatar(){
        //资源头像
        switch (loginType){
            case 0
                    :
                mIcon.setImageResource(R.drawable.user_default_avatar);//默认底图
                break;
            case 1
                    :
            case 2
                    :
                String url=PreferenceUtils.getString(activity,"user_icon",null);
                // With no stored URL the avatar comes from the stored sex flag, and a missing flag
                // (false) selects user_girl.
                if(FormatUtils.isEmpty((Object) url)){
                    boolean sex=PreferenceUtils.getBoolean(activity,"user_sex",false);
                    mIcon.setImageResource(sex?R.drawable.user_man:R.drawable.user_girl);
                }else{
                    // On a cache hit the bitmap is shown at once; on a miss ImageLoader loads the
                    // URL into mIcon and reports to an ImageLoadListener that holds this fragment.
                    Bitmap bitmap= bitmapCache.get(url);
                    if(bitmap==null){
                        ImageLoader.getInstance().displayImage(url,
                                mIcon, new ImageLoadListener(this));
                    }else
                        mIcon.setImageBitmap(bitmap);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Drops taps that ClickUtils counts as too fast, so one double tap cannot open two
        // screens.
        if(ClickUtils.isFastClick()) return;
        // Stays null when a branch has nothing to open or has already started its activity itself;
        // the single startActivity at the end only runs for a non-null intent.
        Intent intent=null;
        switch (v.getId()) {
            case R.id.rl_user:
                // A tap on the header when logged in leaves intent null, so nothing opens.
                if (loginType == 0) {
                    intent = new Intent(activity, UserSettingActivity.class);
                    intent.putExtra(titleKey, activity.getString(R.string.user_login_verification));
                }
                break;
            case R.id.rl_collect://收藏夹
                intent = new Intent(activity, UserSettingActivity.class);
                intent.putExtra(titleKey, activity.getString(R.string.user_item_collect));
                EventLogger.onEvent(activity,"收藏夹");
                break;
            case R.id.iv_user_icon://头像事件
                if (loginType == 0) {
                    intent = new Intent(activity, UserSettingActivity.class);
                    intent.putExtra(titleKey, activity.getString(R.string.user_login_verification));//登录认证
                } else {
                    intent = new Intent(activity, UserSettingActivity.class);
                    intent.putExtra(titleKey, activity.getString(R.string.user_item_avatar));//头像事件
                }
                break;
            case R.id.rl_datum://完善个人资料
                intent = new Intent(activity, UserSettingActivity.class);
                intent.putExtra(titleKey, activity.getString(R.string.user_datum_title));
                EventLogger.onEvent(activity,"完善个人资料");
                break;
            case R.id.rl_share://分享
                intent = new Intent(activity, UserSettingActivity.class);
                intent.putExtra(titleKey, activity.getString(R.string.user_item_share));
                EventLogger.onEvent(activity,"推荐分享");
                break;
            case R.id.rl_suggest://反馈
                intent = new Intent(activity, UserSettingActivity.class);
                intent.putExtra(titleKey, activity.getString(R.string.user_item_suggest));
                EventLogger.onEvent(activity,"意见反馈");
                break;
            case R.id.rl_setting://设置
                 intent = new Intent(activity, UserSettingActivity.class);
                intent.putExtra(titleKey, activity.getString(R.string.user_item_setting));
                EventLogger.onEvent(activity,"设置");
                break;

            case R.id.rl_contrast:  //对比
                intent = new Intent(activity, ProjectContrastListActivity_.class);
                EventLogger.onEvent(activity,"对比");
                break;
            case R.id.rl_evaluating://评测
                // When buildLoginIntent returns null, the evaluation list opens here with the
                // stored user id sent as a string. Otherwise the returned intent is started at the
                // end of the method.
                intent= OnlineChatHelper.buildLoginIntent(activity);
                if(intent==null)
                    activity.startActivity(new Intent(activity, EvaluatingListActivity.class).putExtra("userId",String.valueOf(PreferenceUtils.getLong(activity,"user_id"))));
                EventLogger.onEvent(activity,"评测");
                break;
            case R.id.rl_order://看房记录
                intent= OnlineChatHelper.buildLoginIntent(activity);
                if(intent==null)
                    activity.startActivity(new Intent(activity, UserSettingActivity.class).putExtra("Title",activity.getString(R.string.user_item_order)));
                EventLogger.onEvent(activity,"我的看房记录");
                break;
        }
        if(intent!=null)
            activity.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so analytics measures time spent on this page.
        MobclickAgent.onPageStart("MyContent");
        // Re-read on every resume, so a login or profile change made in another activity appears
        // on return.
        refreshLoginState();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyContent");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycles each cached bitmap that is not already recycled. The map itself is not cleared.
        for (String key : bitmapCache.keySet()) {
            Bitmap bitmap = bitmapCache.get(key);
            if (bitmap != null&&!bitmap.isRecycled())
                bitmap.recycle();
        }
    }
}
