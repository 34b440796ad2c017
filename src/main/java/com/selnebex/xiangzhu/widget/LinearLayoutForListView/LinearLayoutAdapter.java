package com.selnebex.xiangzhu.widget.LinearLayoutForListView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Builds the rows of a LinearLayoutForListView, one view per item.
 */
public abstract class LinearLayoutAdapter {
    protected List<? extends Object> items;
    /**
     * The layout the rows go into, set by LinearLayoutForListView.setAdapter before any row is
     * built; rows inflated against it get its layout params.
     */
    protected ViewGroup parent;
    private LayoutInflater inflater;

    public LinearLayoutAdapter(Context context, List<? extends Object> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    /**
     * Builds a new view for the item at position.
     */
    public abstract View buildItemView(int position);
}
