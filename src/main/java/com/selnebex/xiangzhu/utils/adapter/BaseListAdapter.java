/*
 * Base for ListView adapters that use a single layout. Subclasses supply convert to fill a row,
 * and getView reuses recycled rows through ViewHolder. The adapter keeps the caller's own list, so
 * the caller must call notifyDataSetChanged after changing it.
 */
package com.selnebex.xiangzhu.utils.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mItems;
    protected LayoutInflater mInflater;
    private int mLayoutId;

    public BaseListAdapter(Context context, List<T> items, int layoutId) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mItems = items;
        this.mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int i) {
        return mItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not stay stable across inserts or removals.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view = null;
        // mLayoutId is inflated only when convertView is null. Otherwise the holder tagged on the
        // recycled row is reused, and convert refills it.
        ViewHolder holder = ViewHolder.get(mContext, convertView, viewGroup, mLayoutId, i);
        convert(holder, getItem(i));
        view = holder.getItemView();
        return view;
    }

    public abstract void convert(ViewHolder holder, T item);
}
