/*
 * Collects an area and a total price for a project and sends them to the app's API service.
 * initData reads the project id from the arguments. initListener hands the host activity a
 * callback built on this fragment and wires the register text. onResume refreshes the warning view
 * each time the fragment returns, and submit validates both inputs before posting them.
 */
package com.selnebex.xiangzhu.View.Fragment.Concern;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.trello.rxlifecycle.FragmentEvent;
import com.selnebex.xiangzhu.Base.BaseActivity;
import com.selnebex.xiangzhu.Base.BaseFragment;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.View.Activity.MyConcernPageGroupActivity;
import com.selnebex.xiangzhu.application.MyApplication;
import com.selnebex.xiangzhu.utils.OnlineChatHelper;
import com.selnebex.xiangzhu.utils.AppUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyProjectPriceSubmitFragment extends BaseFragment {
	public String projectId;
	@BindView(R.id.etPrice) EditText etPrice;
	@BindView(R.id.etArea) EditText etArea;
	@BindView(R.id.area) TextView mArea;
	@BindView(R.id.price) TextView mPrice;
	@BindView(R.id.registerWarn) View registerWarn;
	/**
	 * Last result of OnlineChatHelper.buildLoginIntent, replaced on every onResume; null means the
	 * warning view is hidden.
	 */
	Intent intent;
	@BindView(R.id.registerText4) TextView mRegister;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_submit_my_project_price;
	}

	@Override
	protected void initView(View rootView) {
		SpannableString areaSpan = new SpannableString(mArea.getText().toString());
		// Colors the last 5 characters of the area label's layout text, so the label needs at
		// least 5 characters or setSpan throws; the price label below uses its last 4.
		areaSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.deep_gray)), areaSpan.length() - 5, areaSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mArea.setText(areaSpan);
		SpannableString priceSpan = new SpannableString(mPrice.getText().toString());
		priceSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.deep_gray)), priceSpan.length() - 4, priceSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mPrice.setText(priceSpan);
	}

	@Override
	protected void initData() {
		// getArguments must be non-null; a missing EXTRA_ID leaves projectId null and it is sent
		// as such.
		projectId = getArguments().getString(MyConcernPageGroupActivity.EXTRA_ID);
	}

	/**
	 * The cast means only MyConcernPageGroupActivity can host this fragment.
	 */
	@Override
	protected void initListener() {
		((MyConcernPageGroupActivity)getActivity()).setSubmitListener(new ActivityCallback(this));
		mRegister.setOnClickListener(new RegisterClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		updateRegisterWarn();
	}


	private void updateRegisterWarn(){
		intent = null;
		intent = OnlineChatHelper.buildLoginIntent(getActivity());
		if (intent == null){
			registerWarn.setVisibility(View.GONE);
		} else {
			registerWarn.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * When both inputs are filled it hides the keyboard and shows loading. It then ties the
	 * request to the DESTROY event, so the subscription ends if the fragment is destroyed first.
	 * The call runs on an IO thread and delivers its result on the main thread.
	 */
	public void submit() {
		// Area is checked before price, so with both empty only the area error toast appears.
		if (TextUtils.isEmpty(etArea.getText())){
			AppUtils.showToast(getString(R.string.project_price_submit_area_error));
		} else if (TextUtils.isEmpty(etPrice.getText())){
			AppUtils.showToast(getString(R.string.project_price_submit_total_error));
		} else {
			((BaseActivity) getActivity()).hideKeyboard();
			((BaseActivity) getActivity()).showLoading();
			((MyApplication) getActivity().getApplication()).getApiService()
					.submitPrice(projectId, etArea.getText().toString(), etPrice.getText().toString())
					.compose(bindUntilEvent(FragmentEvent.DESTROY))
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new SubmitSubscriber(this));
		}
	}
}
