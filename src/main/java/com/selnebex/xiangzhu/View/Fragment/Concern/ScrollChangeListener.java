package com.selnebex.xiangzhu.View.Fragment.Concern;

import android.view.View;

import com.selnebex.xiangzhu.View.Widget.ObservableScrollView;

/**
 * Asks for the next dynamics when the page is scrolled to its end, until the footer says there
 * are no more.
 */
class ScrollChangeListener implements ObservableScrollView.OnScrollChangedListener {
    final MyRealEstateFragment fragment;

    ScrollChangeListener(MyRealEstateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged2(ObservableScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        boolean atEnd = scrollY + view.getHeight() >= view.getChildAt(0).getHeight();
        if (atEnd && scrollY > oldScrollY && fragment.mNoData.getVisibility() != View.VISIBLE) {
            fragment.activity.submitApply(String.valueOf(fragment.dynamicList.size()));
        }
    }
}
