/*
 * Builds the title page by inflating title_simple_info into itself and then binding the child
 * views and click listeners. Each constructor registers this instance with its own notifier.
 * onFinishInflate inflates once, guarded by a flag, and then fires that notifier, which calls
 * onViewChanged to look up the views. The build factories call onFinishInflate directly, so
 * instances created in code are ready when returned.
 */
package com.selnebex.xiangzhu.ui.page.title;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.view.ViewFinder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BaseTitlePage_

		extends BaseTitlePage
		implements OnViewChangedListener {

	/**
	 * Guards against inflating twice, since onFinishInflate runs from the factories and also when
	 * the framework finishes inflating this view from XML.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public BaseTitlePage_(Context context) {
		super(context);
		init_();
	}

	public BaseTitlePage_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public BaseTitlePage_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

	public static BaseTitlePage build(Context context) {
		BaseTitlePage_ instance_ = new BaseTitlePage_(context);
		instance_.onFinishInflate();
		return instance_;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.title_simple_info, this);
			onViewChangedNotifier_.notifyViewChanged(new ViewFinder(this));
		}
		super.onFinishInflate();
	}

	private void init_() {
		// Makes this instance's notifier current for a moment, so the static register call
		// attaches this listener to it. It then restores the previous notifier, leaving other
		// views' registration undisturbed.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public static BaseTitlePage build(Context context, AttributeSet attrs) {
		BaseTitlePage_ instance_ = new BaseTitlePage_(context, attrs);
		instance_.onFinishInflate();
		return instance_;
	}

	public static BaseTitlePage build(Context context, AttributeSet attrs, int defStyle) {
		BaseTitlePage_ instance_ = new BaseTitlePage_(context, attrs, defStyle);
		instance_.onFinishInflate();
		return instance_;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		titleRoot = ((RelativeLayout) hasViews.findViewById(R.id.titleRoot));
		middleInfo = ((TextView) hasViews.findViewById(R.id.middle_info));
		messageButton = ((ImageView) hasViews.findViewById(R.id.ib_message));
		View view_ib_message = hasViews.findViewById(R.id.ib_message);
		// The null checks let a layout without these buttons still bind. Both listeners end in
		// BaseTitlePage.onClick.
		if (view_ib_message != null) {
			view_ib_message.setOnClickListener(new MessageClickListener(this));
		}
		View view_ib_go_back = hasViews.findViewById(R.id.ib_go_back);
		if (view_ib_go_back != null) {
			view_ib_go_back.setOnClickListener(new BackClickListener(this));
		}
	}

}
