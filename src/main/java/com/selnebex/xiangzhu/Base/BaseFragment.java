package com.selnebex.xiangzhu.Base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle.components.support.RxFragment;
import com.selnebex.xiangzhu.application.MyApplication;

/**
 * The fragments' side of BaseActivity: Rx lifecycle, the layout of getLayoutId with its views
 * bound by ButterKnife, then initView, initData and initListener in that order. Clicks that a
 * fragment routes to itself arrive in onClick.
 */
public abstract class BaseFragment extends RxFragment implements View.OnClickListener {
    public Context context;
    protected MyApplication app;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();

    protected abstract void initListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        app = (MyApplication) getActivity().getApplication();
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initData();
        initListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
    }

    public void showToast(String msg) {
        ((BaseActivity) getActivity()).showToast(msg);
    }
}
