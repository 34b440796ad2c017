/*
 * Builds CollectView's content in code. Constructors register the instance on a private notifier,
 * onFinishInflate inflates the favourites layout once and fires the notifier, and onViewChanged
 * binds the empty-state views, the swipe list and the progress bar. The create methods finish
 * inflation before returning, so those fields are set for the caller.
 */
package com.selnebex.xiangzhu.ui.page.user;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.view.ViewFinder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CollectPageInflater extends CollectView implements
		OnViewChangedListener {

	/**
	 * Prevents a second inflation when onFinishInflate is reached both from create and from the
	 * framework.
	 */
	private boolean inflated = false;
	private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

	public CollectPageInflater(Context context) {
		super(context);
		registerViewListener();
	}

	public CollectPageInflater(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerViewListener();
	}

	public CollectPageInflater(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		registerViewListener();
	}
	
	public static CollectView create(Context context) {
		CollectPageInflater instance = new CollectPageInflater(context);
		instance.onFinishInflate();
		return instance;
	}
	
	/**
	 * Only the first call inflates and notifies; the superclass hook always runs.
	 */
	@Override
	public void onFinishInflate() {
		if (!inflated) {
			inflated = true;
			inflate(getContext(), R.layout.user_mycollect_page, this);
			// ViewFinder adapts this view to HasViews for the listener's lookups.
			viewChangedNotifier.notifyViewChanged(new ViewFinder(this));
		}
		super.onFinishInflate();
	}
	
	/**
	 * Swaps in this instance's notifier so the static registration attaches to it, then puts the
	 * previous notifier back.
	 */
	private void registerViewListener() {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(viewChangedNotifier);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}
	
	public static CollectView create(Context context, AttributeSet attrs) {
		CollectPageInflater instance = new CollectPageInflater(context, attrs);
		instance.onFinishInflate();
		return instance;
	}
	
	public static CollectView create(Context context, AttributeSet attrs,
                          int defStyle) {
		CollectPageInflater instance = new CollectPageInflater(context, attrs,
				defStyle);
		instance.onFinishInflate();
		return instance;
	}
	
	@Override
	public void onViewChanged(HasViews hasViews) {
		// Each cast fixes the widget type the layout must use for that id.
		emptyImage = (ImageView) hasViews.findViewById(R.id.iv_result);
		emptyLayout = (RelativeLayout) hasViews.findViewById(R.id.rl_null);
		listView = (SwipeMenuListView) hasViews.findViewById(R.id.lv_collect);
		progressBar = (ProgressBar) hasViews.findViewById(R.id.pb);
    	
    }
}
