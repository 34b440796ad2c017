/*
 * Shows the user center screen: an avatar, a login label and menu rows whose visibility depends on
 * a stored login type, plus a bottom tab group. refreshLogin reads the "user_login_type"
 * preference into type, and both loadAvatar and the avatar branch of onClick depend on it.
 * refreshLogin therefore runs in initView, onRestart and onResume. Row clicks open
 * UserSettingActivity with a page title in the "Title" extra, or open other activities, and tab
 * changes leave this screen.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallarix.chat.utils.PreferenceUtils;
import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.utils.ActivityUtil;
import com.selnebex.xiangzhu.utils.OnlineChatHelper;
import de.hdodenhof.circleimageview.CircleImageView;

public class UserCenterActivity extends BaseActivity implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private CircleImageView userIcon;
    private TextView tvLogin;
    private RadioGroup rg;
    /**
     * Login type: 0 shows the logged-out layout, while 1 and 2 show the user rows, and 2 also
     * tries a stored avatar URL; any other value changes neither the views nor the avatar.
     */
    private int type;
    private RelativeLayout rl_datum, rl_collect, rl_share, rl_suggest, rl_setting;
    /**
     * 表示页面标题的Key
     */
    private String titleKey = "Title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before setListener, because setListener uses the fields it fills in.
        initView();
        setListener();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onRestart() {
           super.onRestart();
        // Coming back from another screen re-reads the stored login type, so changes saved by
        // other screens are shown.
        refreshLogin();

    }

    /**
     * 刷新登录状态
     */
    private void refreshLogin() {
        // Defaults to 0 when the key is absent, so with nothing stored the logged-out layout is
        // shown.
        type = PreferenceUtils.getInt(this,
                "user_login_type", 0);
        switch (type) {
            case 0:// 登录前的状态
                rl_datum.setVisibility(View.GONE);
                rl_collect.setVisibility(View.GONE);
                tvLogin.setText(getString(R.string.user_item_login));
                break;
            case 1:
            case 2:
                // A default avatar is set first; loadAvatar below replaces it for types 1 and 2.
                userIcon.setImageResource(R.drawable.user_default_avatar);
                rl_datum.setVisibility(View.VISIBLE);
                rl_collect.setVisibility(View.VISIBLE);
                // The label shows the stored user_name, or an empty string when none is saved.
                tvLogin.setText(PreferenceUtils
                        .getString(this, "user_name", ""));
                break;
        }
        loadAvatar();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics session tracking, paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
        refreshLogin();
        ((RadioButton) rg.getChildAt(2)).setChecked(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The layout must be set before any of the findViewById calls below.
        setContentView(R.layout.activity_user_center);

        rl_datum = (RelativeLayout) findViewById(R.id.rl_datum);
        rl_collect = (RelativeLayout) findViewById(R.id.rl_collect);
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        rl_suggest = (RelativeLayout) findViewById(R.id.rl_suggest);
        rl_setting = (RelativeLayout) findViewById(R.id.rl_setting);
        userIcon = (CircleImageView) findViewById(R.id.iv_user_icon);
        tvLogin = (TextView) findViewById(R.id.tv_login);
        rg = (RadioGroup) findViewById(R.id.rg_home);
        // refreshLogin needs every field found above.
        refreshLogin();
    }

    private void setListener() {
        userIcon.setOnClickListener(this);
        rl_datum.setOnClickListener(this);
        rl_collect.setOnClickListener(this);
        rl_share.setOnClickListener(this);
        rl_suggest.setOnClickListener(this);
        rl_setting.setOnClickListener(this);
        // These three rows are not kept as fields; onClick tells their clicks apart by view id.
        findViewById(R.id.rl_contrast).setOnClickListener(this);
        findViewById(R.id.rl_evaluating).setOnClickListener(this);
        findViewById(R.id.rl_order).setOnClickListener(this);
        rg.setOnCheckedChangeListener(this);
    }

    /**
     * 加载用户头像
     */
    private void loadAvatar() {
        switch (type) {
            case 0:// 未登录之前，加载默认头像
                // decodeResource can return null, so the icon is changed only when decoding
                // succeeds.
                Bitmap defaultBitmap = BitmapFactory.decodeResource(
                        getResources(), R.drawable.user_default_avatar);
                if (defaultBitmap != null)
                    userIcon.setImageBitmap(defaultBitmap);
                break;
            case 1:
                // A user_sex value of true picks the user_man drawable; false, or no stored value,
                // picks user_girl.
                boolean sex = PreferenceUtils.getBoolean(this,
                        "user_sex", false);
                Bitmap bitmap;
                if (sex) {
                    bitmap = BitmapFactory.decodeResource(getResources(),
                            R.drawable.user_man);
                } else {
                    bitmap = BitmapFactory.decodeResource(getResources(),
                            R.drawable.user_girl);
                }

                if (bitmap != null)
                    userIcon.setImageBitmap(bitmap);
                break;
            case 2:// 从网络加载头像
                // When no URL is stored, this falls through to the same local drawable choice as
                // type 1.
                String userIconUrl = PreferenceUtils.getString(this,
                        "user_icon", null);
                if (userIconUrl != null) {
                    // BitmapUtils displays the image at the stored URL in userIcon, with the
                    // drawable matching user_sex set as the image shown if loading fails.
                    BitmapUtils bitmapUtils = new BitmapUtils(this);
                    boolean sex1 = PreferenceUtils.getBoolean(this,
                            "user_sex", false);
                    if (sex1) {
                        bitmapUtils.configDefaultLoadFailedImage(R.drawable.user_man);
                    } else {
                        bitmapUtils.configDefaultLoadFailedImage(R.drawable.user_girl);
                    }
                    bitmapUtils.display(userIcon, userIconUrl);
                } else {
                    Bitmap bitmap1;
                    boolean sex1 = PreferenceUtils.getBoolean(this,
                            "user_sex", false);
                    if (sex1)
                        bitmap1 = BitmapFactory.decodeResource(getResources(),
                                R.drawable.user_man);
                    else
                        bitmap1 = BitmapFactory.decodeResource(getResources(),
                                R.drawable.user_girl);
                    if (bitmap1 != null)
                        userIcon.setImageBitmap(bitmap1);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // intent stays null for an avatar click while logged in, so nothing is started.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_user_icon:
                // Only a logged-out user (type 0) is taken to the login page from the avatar.
                if (type == 0) {
                    intent = new Intent(this, UserSettingActivity.class);
                    intent.putExtra(titleKey, getString(R.string.user_login_verification));
                }
                break;
            case R.id.rl_datum:
                intent = new Intent(this, UserSettingActivity.class);
                intent.putExtra(titleKey, getString(R.string.user_datum_title));
                break;
            case R.id.rl_collect:
                intent = new Intent(this, UserSettingActivity.class);
                intent.putExtra(titleKey, getString(R.string.user_item_collect));
                break;
            case R.id.rl_share:
                intent = new Intent(this, UserSettingActivity.class);
                intent.putExtra(titleKey, getString(R.string.user_item_share));
                break;
            case R.id.rl_suggest:
                intent = new Intent(this, UserSettingActivity.class);
                intent.putExtra(titleKey, getString(R.string.user_item_suggest));
                break;
            case R.id.rl_setting:
                intent = new Intent(this, UserSettingActivity.class);
                intent.putExtra(titleKey, getString(R.string.user_item_setting));
                break;
            case R.id.rl_contrast:
                intent = new Intent(this, ProjectContrastListActivity_.class);
                break;
            case R.id.rl_evaluating:
                // A non-null intent from buildLoginIntent is started instead of the target, so the
                // evaluating list opens only when it returns null, with the stored user id passed
                // as a String extra.
                intent = OnlineChatHelper.buildLoginIntent(this);
                if (intent == null) {
                    intent = new Intent(this, EvaluatingListActivity_.class);
                    intent.putExtra("userId", String.valueOf(PreferenceUtils.readId(this, "user_id")));
                }
                break;
            case R.id.rl_order:
                // Same gate as the evaluating row: the order page opens only when buildLoginIntent
                // returns null.
                intent = OnlineChatHelper.buildLoginIntent(this);
                if (intent == null) {
                    intent = new Intent(this, UserSettingActivity.class);
                    intent.putExtra(titleKey, getString(R.string.user_item_order));
                }
                break;
        }
        if (intent != null)
            startActivity(intent);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The home tab finishes back to the previous screen; the serve tab opens ServiceActivity
        // and finishes this one; any other id is ignored.
        switch (checkedId) {
            case R.id.content_rb_home:
                finish();
                break;
                case R.id.content_rb_serve:
                    ActivityUtil.startActivity(this, ServiceActivity.class);
                    finish();
                    break;
        }
    }
}
