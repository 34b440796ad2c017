/*
 * Shows a correction form for one project: a banner sized from the screen width above a text box
 * whose text is sent as feedback. initView sizes the banner, initData decodes its bitmap, and
 * onDestroy recycles that bitmap. initListener gives the host activity a submit listener.
 * submitError checks the text and then posts it, with the user id, device id and project id, on
 * the I/O scheduler, delivering the result on the main thread.
 */
package com.selnebex.xiangzhu.View.Fragment.Concern;

import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.rallarix.chat.utils.PreferenceUtils;
import com.trello.rxlifecycle.FragmentEvent;
import com.selnebex.xiangzhu.Base.BaseActivity;
import com.selnebex.xiangzhu.Base.BaseFragment;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.View.Activity.MyConcernErrorActivity;
import com.selnebex.xiangzhu.View.Activity.MyConcernPageGroupActivity;
import com.selnebex.xiangzhu.application.MyApplication;
import com.selnebex.xiangzhu.utils.BitmapUtil;
import com.selnebex.xiangzhu.utils.ScreenUtils;
import com.selnebex.xiangzhu.ui.page.user.SuggestionsPage;
import com.selnebex.xiangzhu.utils.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 纠错
 *
 */

public class TimeErrorFragment extends BaseFragment {

    @BindView(R.id.et_error)
    EditText mErrorEditText;
    @BindView(R.id.iv_banner)
    ImageView mBannerView;

    /**
     * Width-to-height ratio of the banner; a 1080 px wide screen gives a 1080 / 1.25 = 864 px tall
     * banner.
     */
    private double bannerRatio = 1.25;
    private Bitmap bannerBitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_time_error;
    }

    @Override
    protected void initView(View view) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenUtils.getScreenWidth(context) / bannerRatio));
        mBannerView.setLayoutParams(params);
    }

    @Override
    protected void initData() {
        bannerBitmap = BitmapUtil.decodeRawBitmap(context, R.drawable.fragment_time_error_banner);
        mBannerView.setImageBitmap(bannerBitmap);
    }

    /**
     * The cast throws ClassCastException unless the host activity is a MyConcernErrorActivity.
     */
    @Override
    protected void initListener() {
        ((MyConcernErrorActivity) getActivity()).setSubmitListener(new ErrorSubmitListener(TimeErrorFragment.this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerBitmap != null && !bannerBitmap.isRecycled()) {
            bannerBitmap.recycle();
            bannerBitmap = null;
        }
    }

    public void submitError() {
        Editable editable = mErrorEditText.getText();
        // TextUtils.isEmpty treats null and zero-length text alike, so a blank box stops here with
        // a toast and sends no request.
        if (TextUtils.isEmpty(editable)) {
            showToast(getString(R.string.time_error_empty));
            return;
        }
        if (SuggestionsPage.containsInvalidChar(editable.toString())) {
            showToast(getString(R.string.time_error_emo_ji));
            return;
        }
        ((BaseActivity) getActivity()).hideKeyboard();
        ((BaseActivity) getActivity()).showLoading();
        String content = editable.toString();
        MyApplication application = (MyApplication) getActivity().getApplication();
        Long userId = PreferenceUtils.getLong(context, "user_id", 0L);
        // A stored id of 0, the default when none is saved, is sent as an empty uid rather than
        // "0".
        String uid = userId == 0 ? "" : String.valueOf(userId);
        String token = ToastUtils.getDeviceId(context);
        // Requires arguments carrying MyConcernPageGroupActivity.EXTRA_ID; with no arguments set,
        // getArguments() returns null and this line throws.
        String projectId = getArguments().getString(MyConcernPageGroupActivity.EXTRA_ID);
        // bindUntilEvent(DESTROY) ends the subscription when the fragment is destroyed, so
        // SubmitResultSubscriber is not called after that point.
        application.getApiService().submitFeedback(uid, token, projectId, content)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubmitResultSubscriber(TimeErrorFragment.this));
    }
}
