/*
 * Shows a correction form with a full-width banner and submits the correction when the host's
 * submit action fires. It is hosted by MyConcernErrorActivity, registers a CorrectionCallback
 * there, and sends five strings through submitCorrection, with results going to
 * CorrectionSubscriber.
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
import com.selnebex.xiangzhu.View.Activity.MyConcernErrorActivity;
import com.selnebex.xiangzhu.application.MyApplication;
import com.selnebex.xiangzhu.utils.BitmapUtil;
import com.selnebex.xiangzhu.utils.ScreenUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能：提交不完整信息的纠错
 */
public class CorrectIncompleteFragment extends BaseFragment {

    @BindView(R.id.et_private)
    EditText mPrivateEditText;
    @BindView(R.id.et_dong)
    EditText mDongEditText;
    @BindView(R.id.rl_banner)
    RelativeLayout mBannerPage;
    @BindView(R.id.iv_banner)
    ImageView mBannerView;

    private double bannerRatio = 75.0 / 22.0;
    private double pageRatio = 4.0 / 3.0;
    private Bitmap banner;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_correct_incomplete;
    }

    @Override
    protected void initView(View view) {
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // The banner spans the width and is width times 22/75 tall, and the page is three quarters
        // of the width: on a 1080 px screen that is 316 px (316.8 truncated) and 810 px.
        mBannerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(screenWidth/bannerRatio)));
        mBannerPage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(screenWidth/pageRatio)));
    }

    @Override
    protected void initData() {
        banner = BitmapUtil.decodeRawBitmap(context, R.drawable.fragment_correct_incomplete_banner);
        mBannerView.setImageBitmap(banner);
    }

    /**
     * The host must be a MyConcernErrorActivity, or this cast fails.
     */
    @Override
    protected void initListener() {
        ((MyConcernErrorActivity)getActivity())
                .setSubmitListener(new CorrectionCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows loading, then runs the request on the io scheduler and delivers it on the main thread;
     * it stops at DESTROY so a result never reaches a destroyed fragment.
     */
    public void submitCorrection(String propertyId,String propertyDong,String privateNo
            ,String privateArea,String remark) {

        ((BaseActivity) getActivity()).showLoading();

        ((MyApplication) getActivity().getApplication()).getApiService()
                .submitCorrection(propertyId,propertyDong,privateNo,privateArea,remark)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CorrectionSubscriber(this));
    }
}
