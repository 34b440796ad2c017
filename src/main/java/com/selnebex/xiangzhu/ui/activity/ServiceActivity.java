/*
 * Service hub screen with five tiles and a bottom tab group. initViews sets the layout and sizes
 * the title image, the five icons and the five tile positions as fractions of the screen width.
 * bindListeners then attaches the tab listener and the tile click handler. Each tile opens a
 * feature screen and records the entrance through UserActionRecorder. The tabs either finish this
 * screen or switch to the user center, and onResume re-checks the second tab every time the screen
 * returns.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;
import com.selnebex.xiangzhu.utils.ActivityUtil;
import com.selnebex.xiangzhu.utils.DensityUtil;
import com.selnebex.xiangzhu.utils.OnlineChatHelper;

/**
 * 服务界面
 */
public class ServiceActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    private RadioGroup tabGroup;
    private ImageView titleImage;
    private ImageView iconOne, iconTwo, iconThree, iconFour, iconFive;
    private RelativeLayout itemOne, itemTwo, itemThree, itemFour, itemFive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((RadioButton) tabGroup.getChildAt(1)).setChecked(true);
    }

    private void initViews() {
        setContentView(R.layout.activity_service);
        // Every size below derives from this pixel width, so the layout scales with the width of
        // the device.
        final int screenWidth = DensityUtil.getScreenWidth(this);
        // bind views
        tabGroup = (RadioGroup) findViewById(R.id.rg_home);
        titleImage = (ImageView) findViewById(R.id.title);
        iconOne = (ImageView) findViewById(R.id.iv_one);
        iconTwo = (ImageView) findViewById(R.id.iv_twe);
        iconThree = (ImageView) findViewById(R.id.iv_three);
        iconFour = (ImageView) findViewById(R.id.iv_four);
        iconFive = (ImageView) findViewById(R.id.iv_5);
        itemOne = (RelativeLayout) findViewById(R.id.rl_one);
        itemTwo = (RelativeLayout) findViewById(R.id.rl_twe);
        itemThree = (RelativeLayout) findViewById(R.id.rl_three);
        itemFour = (RelativeLayout) findViewById(R.id.rl_four);
        itemFive = (RelativeLayout) findViewById(R.id.rl_five);

        // 标题
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, (int) (screenWidth / 2.2058823529411766));
        // The title height is the width divided by 2.2058823529411766. On a 1080-pixel screen that
        // is about 489.6, which the int cast truncates to 489.
        titleImage.setLayoutParams(titleParams);

        // 五个选项的边距和图标尺寸都按屏幕宽度计算
        double oneTopMargin = screenWidth / 9;
        // screenWidth is an int, so these divisions are integer divisions done before widening to
        // double: 1080 / 9 gives 120, and 1080 / 7 gives 154 rather than 154.29. The fractional
        // products below are computed in double and truncated later by the int casts.
        double twoTopMargin = screenWidth / 9;
        double threeTopMargin = screenWidth / 5;
        double fourBottomMargin = screenWidth / 7;
        double fiveBottomMargin = screenWidth / 9;
        double oneLeftMargin = screenWidth * 0.3;
        double twoRightMargin = screenWidth * 0.213333;
        double threeLeftMargin = screenWidth * 0.093333;
        double fourLeftMargin = screenWidth * 0.15;
        double fiveRightMargin = screenWidth * 0.213333;

        // Icons are square, with each side a fraction of the width. For example, 0.16 × 1080 =
        // 172.8, which is cast to 172.
        double iconOneSize = screenWidth * 0.11;
        double iconTwoSize = screenWidth * 0.16;
        double iconThreeSize = screenWidth * 0.16;
        double iconFourSize = screenWidth * 0.15;
        double iconFiveSize = screenWidth * 0.16;

        //控件尺寸
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams((int) iconOneSize, (int) iconOneSize);
        // Each icon receives fresh RelativeLayout params, so only its width and height are set and
        // any rules from XML are lost.
        iconOne.setLayoutParams(lp1);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams((int) iconTwoSize, (int) iconTwoSize);
        iconTwo.setLayoutParams(lp2);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams((int) iconThreeSize, (int) iconThreeSize);
        iconThree.setLayoutParams(lp3);
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams((int) iconFourSize, (int) iconFourSize);
        iconFour.setLayoutParams(lp4);
        RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams((int) iconFiveSize, (int) iconFiveSize);
        iconFive.setLayoutParams(lp5);

        // set layout parameters
        RelativeLayout.LayoutParams paramsOne = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Tile one keeps the default top-left anchoring, offset by its left and top margins. Tiles
        // two and five align to the parent's right edge and tiles four and five to the bottom
        // edge, so their margins count inward from those edges.
        paramsOne.setMargins((int) oneLeftMargin, (int) oneTopMargin,
                0, 0);
        RelativeLayout.LayoutParams paramsTwo = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsTwo.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsTwo.setMargins(0, (int) twoTopMargin, (int) twoRightMargin, 0);
        RelativeLayout.LayoutParams paramsThree = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsThree.setMargins((int) threeLeftMargin, (int) threeTopMargin,
                0, 0);
        RelativeLayout.LayoutParams paramsFour = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsFour.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramsFour.setMargins((int) fourLeftMargin, 0, 0,
                (int) fourBottomMargin);
        RelativeLayout.LayoutParams paramsFive = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsFive.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsFive.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramsFive.setMargins(0, 0, (int) fiveRightMargin,
                (int) fiveBottomMargin);

        // These params replace the tiles' XML layout params entirely, so any alignment rule not
        // added above no longer applies.
        itemOne.setLayoutParams(paramsOne);
        itemTwo.setLayoutParams(paramsTwo);
        itemThree.setLayoutParams(paramsThree);
        itemFour.setLayoutParams(paramsFour);
        itemFive.setLayoutParams(paramsFive);
    }

    private void bindListeners() {
        tabGroup.setOnCheckedChangeListener(this);
        // The tiles are looked up again by the same ids as itemOne to itemFive, so these are the
        // same views.
        this.findViewById(R.id.rl_one).setOnClickListener(this);
        this.findViewById(R.id.rl_twe).setOnClickListener(this);
        this.findViewById(R.id.rl_three).setOnClickListener(this);
        this.findViewById(R.id.rl_four).setOnClickListener(this);
        this.findViewById(R.id.rl_five).setOnClickListener(this);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than home and my, including the tab checked in onResume, fall through with no
        // action.
        switch (checkedId) {
            case R.id.content_rb_home:
                finish();
                break;
            case R.id.content_rb_my:
                // Starts the user center and finishes this screen, so this screen does not stay
                // beneath it.
                Intent myIntent = new Intent(this, UserCenterActivity.class);
                startActivity(myIntent);
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_one: {
                // A null login intent lets the tile open its target screen directly; otherwise the
                // returned intent is started instead. The entrance is recorded in both cases, and
                // tile three below follows the same pattern.
                Intent intent = OnlineChatHelper.buildLoginIntent(this);
                if (intent == null) {
                    startActivity(new Intent(this, AdviserHomePageActivity_.class));
                } else {
                    startActivity(intent);
                }
                UserActionRecorder.INSTANCE.recordAdviserEntrance();
                break;
            }
            case R.id.rl_twe: {
                Log.d("ABC", "进入：想住金融");
                startActivity(new Intent(this, ServiceFinanceActivity_.class));
                UserActionRecorder.INSTANCE.recordFinanceEntrance();
                break;
            }
            case R.id.rl_three: {
                Intent loginIntent = OnlineChatHelper.buildLoginIntent(this);
                if (loginIntent == null) {
                    startActivity(new Intent(this, VisitHouseOfflineActivity_.class));
                } else {
                    startActivity(loginIntent);
                }
                UserActionRecorder.INSTANCE.recordOfflineViewingEntrance();
                break;
            }
            case R.id.rl_four: {
                ActivityUtil.startActivity(this, EncyclopediasActivity_.class);
                UserActionRecorder.INSTANCE.recordEncyclopediaEntrance();
                break;
            }
            case R.id.rl_five: {
                Log.d("ABC", "进入：想住俱乐部");
                startActivity(new Intent(this, HouseClubActivity_.class));
                UserActionRecorder.INSTANCE.recordHouseClubEntrance();
                break;
            }

        }
    }
}
