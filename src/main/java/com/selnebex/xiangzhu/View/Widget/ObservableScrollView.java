/*
 * ScrollView that reports each change of its scroll position to a single listener. onScrollChanged
 * first lets ScrollView update, then passes itself and the new and old offsets to
 * onScrollChanged2. With no listener set, it scrolls like a plain ScrollView.
 */
package com.selnebex.xiangzhu.View.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
    /**
     * Only one listener is held; each set replaces the last, and null turns reporting off.
     */
    private OnScrollChangedListener scrollViewListener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(OnScrollChangedListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            // Offsets are passed as x, y, old x, old y, the same order onScrollChanged receives
            // them.
            scrollViewListener.onScrollChanged2(this, l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged2(ObservableScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
