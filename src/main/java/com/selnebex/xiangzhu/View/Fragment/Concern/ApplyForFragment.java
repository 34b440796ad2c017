/*
 * Shows an apply form with a banner image sized from the screen width, and submits the application
 * when the host's title-bar submit view is clicked. initListener registers a SubmitCallback with
 * MyConcernPageGroupActivity, which forwards that click; submitApply then calls the API off the
 * main thread and reports to ApplySubscriber. The decoded banner bitmap belongs to this fragment
 * and is recycled in onDestroy.
 */
package com.selnebex.xiangzhu.View.Fragment.Concern;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.trello.rxlifecycle.FragmentEvent;
import com.selnebex.xiangzhu.Base.BaseActivity;
import com.selnebex.xiangzhu.Base.BaseFragment;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.View.Activity.MyConcernPageGroupActivity;
import com.selnebex.xiangzhu.application.MyApplication;
import com.selnebex.xiangzhu.utils.BitmapUtil;
import com.selnebex.xiangzhu.utils.ScreenUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能：申请楼盘 Fragment
 */
public class ApplyForFragment extends BaseFragment {

    @BindView(R.id.et_requirement)
    EditText mErrorEditText;
    @BindView(R.id.rl_banner)
    RelativeLayout mBannerPage;
    @BindView(R.id.iv_banner)
    ImageView mBannerView;

    private double bannerRatio = 1.358974358974359;
    private double pageRatio = 4.0 / 3.0;
    private Bitmap banner;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply_for;
    }

    @Override
    protected void initView(View view) {
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // The banner is two thirds of the screen wide and keeps bannerRatio as width over height.
        // The page is screen width divided by 4/3, so a 1080 px screen gives an 810 px page.
        double bannerWidth = screenWidth * (2.0 / 3);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int)bannerWidth, (int)(bannerWidth/bannerRatio));
        params1.setMargins(0, ScreenUtils.dp2px(context, 10), 0, 0);
        params1.addRule(RelativeLayout.BELOW, R.id.tv_content);
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mBannerView.setLayoutParams(params1);
        mBannerPage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(screenWidth/pageRatio)));
    }

    @Override
    protected void initData() {
        banner = BitmapUtil.decodeRawBitmap(context, R.drawable.fragment_apply_for_banner);
        mBannerView.setImageBitmap(banner);
    }

    @Override
    protected void initListener() {
        ((MyConcernPageGroupActivity)getActivity())
                .setSubmitListener(new SubmitCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check means a bitmap is recycled only once, and nulling it keeps any later use from
        // reaching the recycled bitmap.
        if (banner != null && !banner.isRecycled()) {
            banner.recycle();
            banner = null;
        }
    }

    /**
     * The call is tied to DESTROY so no result reaches the fragment after it is gone; the request
     * runs on the io scheduler and ApplySubscriber is called on the main thread.
     */
    public void submitApply(String province, String city, String region, String requirement) {
        ((BaseActivity) getActivity()).showLoading();

        ((MyApplication) getActivity().getApplication()).getApiService()
                .submitApply(province, city, region, requirement)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApplySubscriber(this));
    }
}
