package com.selnebex.xiangzhu.widget.LinearLayoutForListView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A list that does not scroll itself, so it can sit in a ScrollView: its rows are children stacked
 * from the top, all built at once.
 */
public class LinearLayoutForListView extends LinearLayout {

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Replaces the rows with one view per item of the adapter, in the items' order.
     */
    public void setAdapter(LinearLayoutAdapter adapter) {
        removeAllViews();
        adapter.parent = this;
        for (int i = 0; i < adapter.items.size(); i++) {
            addView(adapter.buildItemView(i));
        }
    }
}
