/*
 * FilterBar subclass that builds and wires its own view tree. init_ creates the filterViews list
 * and registers the view with its private notifier. The first onFinishInflate inflates the bar
 * layout into itself and notifies, which runs onViewChanged. onViewChanged collects the four text
 * views, attaches a forwarding click listener to each and numbers them through setupTags. The
 * newInstance factories construct the bar and call onFinishInflate immediately, so a bar built in
 * code is ready to use.
 */
package com.selnebex.xiangzhu.ui.pageblock.filterbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.view.ViewFinder;

import java.util.ArrayList;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TrafficRoomFilterBar_ extends FilterBar implements OnViewChangedListener {

	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public TrafficRoomFilterBar_(Context context) {
		super(context);
		init_();
	}

	public TrafficRoomFilterBar_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public TrafficRoomFilterBar_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

	public static FilterBar newInstance(Context context) {
		TrafficRoomFilterBar_ view = new TrafficRoomFilterBar_(context);
		view.onFinishInflate();
		return view;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.traffic_room_page_cv_filter_bar, this);
			onViewChangedNotifier_.notifyViewChanged(new ViewFinder(this));
		}
		super.onFinishInflate();
	}

	private void init_() {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		// The list must exist before onViewChanged runs, because that method clears and refills
		// it.
		filterViews = new ArrayList<TextView>();
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public static FilterBar newInstance(Context context, AttributeSet attrs) {
		TrafficRoomFilterBar_ view = new TrafficRoomFilterBar_(context, attrs);
		view.onFinishInflate();
		return view;
	}

	public static FilterBar newInstance(Context context, AttributeSet attrs, int defStyle) {
		TrafficRoomFilterBar_ view = new TrafficRoomFilterBar_(context, attrs, defStyle);
		view.onFinishInflate();
		return view;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Clearing first keeps one entry per found view if notification happens more than once.
		filterViews.clear();
		TextView textView;
		textView = ((TextView) hasViews.findViewById(R.id.filter0));
		// A missing id is skipped, so list positions, and therefore the tags setupTags assigns,
		// follow only the views present. For example, without filter1, filter2 gets tag 1.
		if (textView != null) {
			filterViews.add(textView);
			textView.setOnClickListener(new FirstFilterClickListener(this));
		}
		textView = ((TextView) hasViews.findViewById(R.id.filter1));
		if (textView != null) {
			filterViews.add(textView);
			textView.setOnClickListener(new SecondFilterClickListener(this));
		}
		textView = ((TextView) hasViews.findViewById(R.id.filter2));
		if (textView != null) {
			filterViews.add(textView);
			textView.setOnClickListener(new ThirdFilterClickListener(this));
		}
		textView = ((TextView) hasViews.findViewById(R.id.filter3));
		if (textView != null) {
			filterViews.add(textView);
			textView.setOnClickListener(new FourthFilterClickListener(this));
		}
		// Runs last, so the tags match the final list order.
		setupTags();
	}

}
