/*
 * Inflates super_value_info_page into the page and binds its two view fields. Each constructor
 * registers this instance with a private notifier. onFinishInflate inflates at most once and fires
 * that notifier, which invokes onViewChanged. The build factories call onFinishInflate themselves,
 * so a page created in code is ready when returned.
 */
package com.selnebex.xiangzhu.ui.page.valueinfo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.view.ViewFinder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ValueInfoPage_

		extends ValueInfoPage
		implements OnViewChangedListener {

	/**
	 * Set on the first onFinishInflate, so a later call, such as the framework's after XML
	 * inflation, does not add a second copy of the layout.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public ValueInfoPage_(Context context) {
		super(context);
		init_();
	}

	public ValueInfoPage_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public ValueInfoPage_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

	public static ValueInfoPage build(Context context) {
		ValueInfoPage_ instance_ = new ValueInfoPage_(context);
		instance_.onFinishInflate();
		return instance_;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.super_value_info_page, this);
			onViewChangedNotifier_.notifyViewChanged(new ViewFinder(this));
		}
		super.onFinishInflate();
	}

	/**
	 * The swap and restore around registration binds this listener to onViewChangedNotifier_ only,
	 * leaving whatever notifier was current in place afterwards.
	 */
	private void init_() {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public static ValueInfoPage build(Context context, AttributeSet attrs) {
		ValueInfoPage_ instance_ = new ValueInfoPage_(context, attrs);
		instance_.onFinishInflate();
		return instance_;
	}

	public static ValueInfoPage build(Context context, AttributeSet attrs, int defStyle) {
		ValueInfoPage_ instance_ = new ValueInfoPage_(context, attrs, defStyle);
		instance_.onFinishInflate();
		return instance_;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// No click listeners are attached here; only the two fields are looked up, and each is
		// null if its id is absent from the layout.
		infoLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_super_value_info));
		transparentArea = hasViews.findViewById(R.id.transparent_area);
	}

}
