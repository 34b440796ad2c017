/*
 * Hosts one of two correction forms chosen by TYPE_EXTRA: 0 puts TimeErrorFragment into
 * fl_content_one and 1 puts CorrectIncompleteFragment there, each given the ID_EXTRA value under
 * the same key. The title comes from NAME_EXTRA. A submit click is forwarded to whatever
 * SubmitListener has been registered, and both the close button and back finish with
 * pophidden_anim.
 */
package com.selnebex.xiangzhu.View.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selnebex.xiangzhu.Base.BaseActivity;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.View.Fragment.Concern.CorrectIncompleteFragment;
import com.selnebex.xiangzhu.View.Fragment.Concern.TimeErrorFragment;

public class MyConcernErrorActivity extends BaseActivity implements View.OnClickListener
{

	/**
	 * Keys shared with callers; ID_EXTRA is also the key inside the fragment arguments.
	 */
	public static	String			TYPE_EXTRA			= "type";
	public static	String			NAME_EXTRA			= "name";
	public static	String			ID_EXTRA				= "id";
	private			int				currentType;
	private			SubmitListener	submitListener;
	@BindView(R.id.tv_title)
	TextView						mTitle;
	@BindView(R.id.tv_submit)
	TextView						mSubmitView;
	@BindView(R.id.tv_close)
	TextView						mCloseView;


	/**
	 * Submit clicks do nothing until a listener is set here.
	 */
	public void setSubmitListener(SubmitListener submitListener)
	{
		this.submitListener = submitListener;
	}

	@Override protected int getLayoutId()
	{
		return R.layout.activity_concern_error;
	}

	@Override protected void initViews()
	{
		setStatusBarColor(R.color.transparent);
		FragmentTransaction sfm = getSupportFragmentManager().beginTransaction();
		Fragment fragment = null;
		Intent intent = getIntent();
		currentType = intent.getIntExtra(TYPE_EXTRA, 0);
		mTitle.setText(intent.getStringExtra(NAME_EXTRA));
		switch (currentType)
		{
			case 0: fragment = new TimeErrorFragment();
				Bundle bundle1 = new Bundle();
				bundle1.putString(ID_EXTRA,intent.getStringExtra(ID_EXTRA));
				fragment.setArguments(bundle1); break;
			case 1: fragment = new CorrectIncompleteFragment();
				Bundle bundle = new Bundle();
				bundle.putString(ID_EXTRA,intent.getStringExtra(ID_EXTRA));
				fragment.setArguments(bundle); break;
			default: break;
		}
		sfm.add(R.id.fl_content_one,fragment);
		sfm.commit();
	}

	@Override protected void initData()
	{

	}

	@Override protected void onViewsReady()
	{
		mSubmitView.setOnClickListener(this);
		mCloseView.setOnClickListener(this);
	}

	@Override public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.tv_close: finish(); overridePendingTransition(0,R.anim.pophidden_anim); break;
			case R.id.tv_submit: if (submitListener!= null) {submitListener.onSubmit();} break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Consumes the back press so the screen leaves with pophidden_anim, matching the close
		// button.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			finish();
			overridePendingTransition(0,R.anim.pophidden_anim);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public interface SubmitListener
	{
		void onSubmit();
	}
}
