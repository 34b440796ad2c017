/*
 * Hosts one concern-module fragment under a shared title bar, picking it by the integer extra
 * under EXTRA_TYPE and taking the title text from EXTRA_NAME. initViews reads the launching
 * Intent, sets up the submit text view for the modes that use it, builds the fragment with any
 * arguments it needs and adds it to fl_content_one. A hosted fragment can register an
 * OnSubmitListener, which the title-bar submit view forwards clicks to, and can call hideLoading2
 * or showLoadingDialog to toggle the network layout. The back button and the back key both just
 * finish the activity.
 */
package com.selnebex.xiangzhu.View.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.selnebex.xiangzhu.Base.BaseActivity;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.View.Fragment.Concern.AddConcernFragment;
import com.selnebex.xiangzhu.View.Fragment.Concern.ApplyForFragment;
import com.selnebex.xiangzhu.View.Fragment.Concern.InputPriceFragment;
import com.selnebex.xiangzhu.View.Fragment.Concern.MyProjectPriceSubmitFragment;
import com.selnebex.xiangzhu.View.Fragment.Concern.UnknownModeFragment;

/**
 * 功能：我关注的楼盘模块的组Activity
 */

public class MyConcernPageGroupActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These keys serve twice: callers use them as Intent extras into this activity, and initViews
     * reuses the same names as argument keys in the Bundle handed to the fragment.
     */
    public static String EXTRA_TYPE = "mType";
    public static String EXTRA_NAME = "name";
    public static String EXTRA_ID = "id";
    public static String EXTRA_PROPERTY_NAME = "propertyName";
    public static String EXTRA_PROPERTY_DONG = "propertyDong";

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.ib_go_back)
    ImageButton mGoBack;
    @BindView(R.id.tv_submit)
    TextView mSubmitView;

    private int type;

    /**
     * Only the most recently registered listener gets submit clicks, and a click does nothing
     * while this is null.
     */
    private OnSubmitListener submitListener;

    public interface OnSubmitListener{
        void onSubmit();
    }

    public void setSubmitListener(OnSubmitListener listener){
        this.submitListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_concern_page;
    }

    @Override
    protected void initViews() {

        FragmentManager manager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = manager.beginTransaction();

        Fragment fragment;

        Intent intent = getIntent();

        type = intent.getIntExtra(EXTRA_TYPE, 0);

        mTitle.setText(intent.getStringExtra(EXTRA_NAME));
        // A missing EXTRA_TYPE reads as 0 and so opens the add-concern search page, and any value
        // outside 0 to 3 falls to UnknownModeFragment; mTitle and mSubmitView must already be
        // bound when this runs.
        switch (type) {
            case 0:
                fragment = new AddConcernFragment();
                break;
            case 1:
                // Only modes 1 and 3 make the submit view visible here; the other modes leave it
                // as the layout declares it.
                mSubmitView.setVisibility(View.VISIBLE);
                fragment = new ApplyForFragment();
                break;
            case 2:
                fragment = new InputPriceFragment();
                Bundle bundle = new Bundle();
                // Mode 2 expects the id as a long extra and passes it on as a long, so a launch
                // without it gives the fragment 0.
                bundle.putLong(EXTRA_ID, intent.getLongExtra(EXTRA_ID, 0));
                bundle.putString(EXTRA_PROPERTY_NAME, intent.getStringExtra(EXTRA_PROPERTY_NAME));
                bundle.putString(EXTRA_PROPERTY_DONG, intent.getStringExtra(EXTRA_PROPERTY_DONG));
                fragment.setArguments(bundle);
                break;
            case 3:
                mSubmitView.setVisibility(View.VISIBLE);
                // The submit text takes a color state list, so its color follows the view's state.
                mSubmitView.setTextColor(context.getResources()
                        .getColorStateList(R.color.selector_text_orange_to_transparent));
                fragment = new MyProjectPriceSubmitFragment();
                Bundle bundle1 = new Bundle();
                // Mode 3 reads the id as a String extra, so callers must put it as a String; under
                // the same key a long would read back as null.
                bundle1.putString(EXTRA_ID, intent.getStringExtra(EXTRA_ID));
                fragment.setArguments(bundle1);

                break;
            default:
                fragment = new UnknownModeFragment();
                break;
        }

        fragmentTransaction.add(R.id.fl_content_one, fragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewsReady() {
        // The submit view gets the listener in every mode, but a click only has an effect where
        // the view is shown and a fragment has registered a listener.
        mSubmitView.setOnClickListener(this);
        findViewById(R.id.ib_go_back).setOnClickListener(this);
    }

    public void hideLoading2() {
        setNetworkLayoutVisible(false);
    }

    /**
     * Makes the network layout visible and passes the retry callback and title to
     * showNetworkError; fragments call this when their presenter asks for the retry page.
     */
    public void showLoadingDialog(RetryCallback retryCallback, String title) {
        setNetworkLayoutVisible(true);
        showNetworkError(retryCallback, title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_go_back:
                finish();
                break;
            case R.id.tv_submit:
                if (submitListener != null)
                    submitListener.onSubmit();
                break;
            default:
                break;
        }
    }

    /**
     * 重写系统返回键，按下时直接关闭当前页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back-key press finishes the activity and returns true so the event is consumed; any
        // other key or action goes to the default handling.
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
