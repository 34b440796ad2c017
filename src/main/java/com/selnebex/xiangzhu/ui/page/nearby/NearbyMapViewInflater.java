/*
 * Builds NearbyMapView's content in code. Each constructor registers the instance on its own
 * notifier, onFinishInflate inflates the layout into the view once and fires that notifier, and
 * onViewChanged binds the three child views and calls initMap. The create methods run
 * onFinishInflate at once, so what they return is ready for bindProject.
 */
package com.selnebex.xiangzhu.ui.page.nearby;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.baidu.mapapi.map.MapView;
import com.selnebex.xiangzhu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NearbyMapViewInflater extends NearbyMapView
		implements HasViews, OnViewChangedListener {

	/**
	 * Stops a second inflation when onFinishInflate runs both from create and from the framework.
	 */
	private boolean inflated = false;
	private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

	public NearbyMapViewInflater(Context context) {
		super(context);
		registerViewListener();
	}

	public NearbyMapViewInflater(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerViewListener();
	}

	public NearbyMapViewInflater(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		registerViewListener();
	}

	public static NearbyMapView create(Context context) {
		NearbyMapViewInflater instance = new NearbyMapViewInflater(context);
		instance.onFinishInflate();
		return instance;
	}

	/**
	 * Inflation and notification happen only on the first call; the superclass hook runs on every
	 * call.
	 */
	@Override
	public void onFinishInflate() {
		if (!inflated) {
			inflated = true;
			inflate(getContext(), R.layout.details_page_mapsurrounding, this);
			viewChangedNotifier.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	/**
	 * Swaps in this instance's notifier so the static register call adds this listener to it. It
	 * then restores the previous notifier so other views under construction keep theirs.
	 */
	private void registerViewListener() {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(viewChangedNotifier);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public static NearbyMapView create(Context context, AttributeSet attrs) {
		NearbyMapViewInflater instance = new NearbyMapViewInflater(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static NearbyMapView create(Context context, AttributeSet attrs,
										  int defStyle) {
		NearbyMapViewInflater instance = new NearbyMapViewInflater(context, attrs,
				defStyle);
		instance.onFinishInflate();
		return instance;
	}

	/**
	 * initMap comes last because it dereferences mapView and recyclerView.
	 */
	@Override
	public void onViewChanged(HasViews hasViews) {
		mapView = (MapView) hasViews.findViewById(R.id.baidmap);
		navigationButton = (ImageButton) hasViews
				.findViewById(R.id.btn_navigation);
		recyclerView = (RecyclerView) hasViews.findViewById(R.id.recyclerView);
		initMap();
	}

}
