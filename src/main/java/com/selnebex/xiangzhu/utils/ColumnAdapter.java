package com.selnebex.xiangzhu.utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Shows the items of another adapter in rows of columnCount equal cells, from item minIndex on,
 * for a ListView: with two columns, items 0 and 1 form row 0. It follows the changes the wrapped
 * adapter reports.
 */
public class ColumnAdapter extends BaseAdapter {
    private final Context context;
    private final ListAdapter adapter;
    private final int columnCount;
    private final int minIndex;

    public ColumnAdapter(Context context, ListAdapter adapter, int columnCount, int minIndex) {
        this.context = context;
        this.adapter = adapter;
        this.columnCount = columnCount;
        this.minIndex = minIndex;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    @Override
    public int getCount() {
        int items = Math.max(adapter.getCount() - minIndex, 0);
        return (items + columnCount - 1) / columnCount;
    }

    /**
     * The first item of the row.
     */
    @Override
    public Object getItem(int row) {
        return adapter.getItem(minIndex + row * columnCount);
    }

    @Override
    public long getItemId(int row) {
        return row;
    }

    /**
     * Builds the row afresh each time; a last row that is not full keeps its empty cells blank.
     */
    @Override
    public View getView(int row, View convertView, ViewGroup parent) {
        LinearLayout rowView = new LinearLayout(context);
        for (int column = 0; column < columnCount; column++) {
            int index = minIndex + row * columnCount + column;
            View cell = index < adapter.getCount() ? adapter.getView(index, null, rowView) : new View(context);
            rowView.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return rowView;
    }
}
