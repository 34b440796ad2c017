/*
 * Builds SharePageView's content in code. Constructors register the instance on a private
 * notifier, onFinishInflate inflates the sharing layout once and fires the notifier, and
 * onViewChanged binds the QR image and the share grid. It fills neither view, so callers still
 * call setupShare after create.
 */
package com.selnebex.xiangzhu.ui.page.user;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.view.ViewFinder;
import com.selnebex.xiangzhu.widget.GrapeGridView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SharePageInflater extends SharePageView implements
		OnViewChangedListener {

	/**
	 * Guards against inflating twice when create and the framework both call onFinishInflate.
	 */
	private boolean inflated = false;
	private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

	public SharePageInflater(Context context) {
		super(context);
		registerViewListener();
	}

	public SharePageInflater(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerViewListener();
	}

	public SharePageInflater(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		registerViewListener();
	}
	
	public static SharePageView create(Context context) {
		SharePageInflater instance = new SharePageInflater(context);
		instance.onFinishInflate();
		return instance;
	}
	
	/**
	 * Only the first call inflates and notifies; the superclass hook runs every time.
	 */
	@Override
	public void onFinishInflate() {
		if (!inflated) {
			inflated = true;
			inflate(getContext(), R.layout.user_recommendsharing_page, this);
			// ViewFinder wraps the view so the notifier can hand its listeners a HasViews.
			viewChangedNotifier.notifyViewChanged(new ViewFinder(this));
		}
		super.onFinishInflate();
	}
	
	/**
	 * Makes this instance's notifier current just long enough for the static registration, then
	 * restores the earlier notifier.
	 */
	private void registerViewListener() {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(viewChangedNotifier);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}
	
	public static SharePageView create(Context context, AttributeSet attrs) {
		SharePageInflater instance = new SharePageInflater(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static SharePageView create(Context context, AttributeSet attrs,
                                int defStyle) {
		SharePageInflater instance = new SharePageInflater(context, attrs,
				defStyle);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		qrCodeView = (ImageView) hasViews.findViewById(R.id.iv_qrcode);
		shareGrid = (GrapeGridView) hasViews.findViewById(R.id.gv_share);

	}
}
