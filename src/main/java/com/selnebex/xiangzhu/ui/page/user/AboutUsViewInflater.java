/*
 * Builds AboutUsView's content in code. Constructors register the instance on a private notifier,
 * onFinishInflate inflates the layout into the view once and fires the notifier, and onViewChanged
 * binds the four image views. It loads no images itself, unlike the map page, so callers of create
 * still need loadGuideImages before anything is shown.
 */
package com.selnebex.xiangzhu.ui.page.user;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.view.ViewFinder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AboutUsViewInflater extends AboutUsView implements OnViewChangedListener {

	/**
	 * Guards against inflating twice when both create and the framework call onFinishInflate.
	 */
	private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public AboutUsViewInflater(Context context) {
        super(context);
        registerViewListener();
    }

    public AboutUsViewInflater(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerViewListener();
    }

    public AboutUsViewInflater(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerViewListener();
    }

    public static AboutUsView create(Context context) {
        AboutUsViewInflater instance = new AboutUsViewInflater(context);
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
            inflate(getContext(), R.layout.user_new_aboutus_page, this);
            // Wrapped in ViewFinder because AboutUsView does not itself implement HasViews, which
            // the notifier's listeners take.
            viewChangedNotifier.notifyViewChanged(new ViewFinder(this));
        }
        super.onFinishInflate();
    }

    /**
     * Makes this instance's notifier the current one for a moment so the static registration lands
     * on it, then restores the previous notifier.
     */
    private void registerViewListener() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static AboutUsView create(Context context, AttributeSet attrs) {
        AboutUsViewInflater instance = new AboutUsViewInflater(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AboutUsView create(Context context, AttributeSet attrs, int defStyle) {
        AboutUsViewInflater instance = new AboutUsViewInflater(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast fixes the widget type the layout must use for that id.
        secondImage = ((ImageView) hasViews.findViewById(R.id.iv_twe));
        firstImage = ((ImageView) hasViews.findViewById(R.id.iv_one));
        thirdImage = ((ImageView) hasViews.findViewById(R.id.iv_three));
        fourthImage = ((ImageView) hasViews.findViewById(R.id.iv_four));
    }

}
