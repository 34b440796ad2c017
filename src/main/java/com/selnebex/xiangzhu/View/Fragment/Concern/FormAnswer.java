package com.selnebex.xiangzhu.View.Fragment.Concern;

import com.selnebex.xiangzhu.Base.BaseActivity;
import com.selnebex.xiangzhu.Base.BaseFragment;
import com.selnebex.xiangzhu.model.bean.BaseBean;
import com.selnebex.xiangzhu.presenter.Answer;

/**
 * The answer to a form the concern pages send: on success the thanks are shown and the page
 * closes with the result code; otherwise the message is shown and the form stays.
 */
class FormAnswer extends Answer<BaseBean> {
    final BaseFragment fragment;
    final int thanks;
    final int resultCode;

    FormAnswer(BaseFragment fragment, int thanks, int resultCode) {
        this.fragment = fragment;
        this.thanks = thanks;
        this.resultCode = resultCode;
    }

    @Override
    protected void ok(BaseBean answer) {
        BaseActivity activity = (BaseActivity) fragment.getActivity();
        activity.hideLoading();
        activity.showToast(activity.getString(thanks));
        activity.setResult(resultCode);
        activity.finish();
    }

    @Override
    protected void failed(String message) {
        ((BaseActivity) fragment.getActivity()).hideLoading();
        fragment.showToast(message);
    }
}
