/*
 * Part of the stand-in for the com.baoyz swipemenulistview library: a row of the list, with the
 * adapter's view at full width and the menu's actions to its right, shown as the row slides left.
 */
package com.baoyz.swipemenulistview;

import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

class SwipeMenuLayout extends ViewGroup {
    View content;
    private final LinearLayout menuView;
    final SwipeMenu menu;
    int position;

    SwipeMenuLayout(final SwipeMenuListView list, View content, SwipeMenu menu) {
        super(list.getContext());
        this.content = content;
        this.menu = menu;
        menuView = new LinearLayout(getContext());
        for (int i = 0; i < menu.items.size(); i++) {
            SwipeMenuItem item = menu.items.get(i);
            TextView action = new TextView(getContext());
            action.setText(item.title);
            action.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
            action.setTextColor(item.titleColor);
            action.setGravity(Gravity.CENTER);
            if (item.background != 0) {
                action.setBackground(ContextCompat.getDrawable(getContext(), item.background));
            }
            final int index = i;
            action.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    list.menuItemClicked(SwipeMenuLayout.this, index);
                }
            });
            menuView.addView(action, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
        }
        addView(content);
        addView(menuView);
    }

    void setContent(View view) {
        if (view != content) {
            removeView(content);
            content = view;
            addView(view, 0);
        }
    }

    int menuWidth() {
        return menuView.getMeasuredWidth();
    }

    /** Slides the row so that this much of the menu shows (0: closed). */
    void slide(int shown) {
        // The row jumps straight to the new position, whereas the library's row animates the slide
        // open or shut with a scroller.
        scrollTo(Math.max(0, Math.min(menuWidth(), shown)), 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = content.getMeasuredHeight();
        menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        content.layout(0, 0, width, content.getMeasuredHeight());
        menuView.layout(width, 0, width + menuView.getMeasuredWidth(), menuView.getMeasuredHeight());
    }
}
