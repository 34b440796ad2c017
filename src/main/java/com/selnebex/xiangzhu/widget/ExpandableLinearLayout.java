package com.selnebex.xiangzhu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selnebex.xiangzhu.R;

/**
 * Vertical layout with a content area and an arrow toggle row. It starts showing the first two
 * children's height and animates to full height.
 */
public class ExpandableLinearLayout extends LinearLayout {

	public boolean initialLayoutPending = true;
	public int expandedHeight = 0;
	public int collapsedHeight = 0;

	protected LinearLayout contentLayout;
	protected LinearLayout toggleLayout;
	protected ImageView arrowIcon;

	public ExpandableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Views must exist before the attribute hook and bindToggle, which use toggleLayout.
		buildViews();
		onInitAttributes(context, attrs);
		bindToggle();
	}

	protected void buildViews() {
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		
		contentLayout = new LinearLayout(getContext());
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		addView(contentLayout, contentLayoutParams);

		toggleLayout = new LinearLayout(getContext());
		toggleLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams toggleLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		toggleLayout.setGravity(Gravity.CENTER);
		addView(toggleLayout, toggleLayoutParams);

		arrowIcon = new ImageView(getContext());
		// 5dp on each side; for example, 8px at density 1.5.
		int padding = dp2px(getContext(),5f);
		arrowIcon.setPadding(padding, padding, padding, padding);
		arrowIcon.setImageResource(R.drawable.text_ic_expand);
		LinearLayout.LayoutParams arrowIconParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		arrowIcon.setLayoutParams(arrowIconParams);
		toggleLayout.addView(arrowIcon);
	}

	/**
	 * Hook for subclasses; empty here.
	 */
	protected void onInitAttributes(Context context, AttributeSet attrs) {
		
	}
	
	protected void bindToggle() {
		toggleLayout.setOnClickListener(new ToggleClickListener(this));
	}

	/** 
	 * Add a view as content. No limits on its height.
	 * 
	 * @param view	The view that is to be added
	 * @param index
	 *            position at which the view is to be added
	 */
	public void addContentView(View view, int index) {
		contentLayout.addView(view, index);

		view.getHeight();
	}

	/**
	 * Remove a view from contentLayout. updateContentHeight should be called
	 * after this, if you have removed a view.
	 */
	public void removeContentView(int index) {
		contentLayout.removeViewAt(index);
	}

	/**
	 * Remove all views from contentLayout.
	 */
	public void clearContent() {
		contentLayout.removeAllViews();
	}

	/**
	 * Update the content height to that of the first two children, in case
	 * a content has been added or removed from contentLayout.
	 */
	public void updateContentHeight() {
		// Sums only children 0 and 1 from their last laid-out heights. For example, 40, 50, 60
		// gives 90.
		int totalHeight = 0;
		int count = contentLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			int height = contentLayout.getChildAt(i).getHeight();
			totalHeight += (i < 2 ? height : 0);
		}
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout
				.getLayoutParams();
		params.height = totalHeight;
		contentLayout.setLayoutParams(params);
	}

	/**
	 * Get and store this view's full content height and the height of its
	 * first two children.
	 */
	public void getMyHeightValue() {
		// A zero-height child adds nothing to the totals. For example, 40, 50, 60 stores
		// 150 expanded and 90 collapsed.
		int totalHeight = 0;
		int preTotalHeight = 0;
		int count = contentLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = contentLayout.getChildAt(i);
			int height = view.getHeight();
			if (height == 0) // Child has no height; it adds nothing.
				continue;

			totalHeight += height;
			preTotalHeight += (i < 2 ? height : 0);
		}
		expandedHeight = totalHeight;
		collapsedHeight = preTotalHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// Runs once. Children are laid out here, so their heights are read and not re-read
		// later.
		if (initialLayoutPending) {
			// Get full height of content
			getMyHeightValue();
			initialLayoutPending = false;
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout
					.getLayoutParams();
			// Show only the first two children initially
			params.height = collapsedHeight;
			contentLayout.setLayoutParams(params);
		}
	}
	
	public static int dp2px(Context context, float dp){
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to nearest; for example, 5dp at density 1.5 gives 7.5+0.5, which becomes 8.
		return (int) (dp*scale+0.5f);
	}
}
