package com.selnebex.xiangzhu.ui.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * A BaseAdapter over a list held by reference: subclasses bind the rows in getView and see changes
 * to the list after notifyDataSetChanged.
 */
public abstract class BaseListAdapter extends BaseAdapter {
	List list;

	public BaseListAdapter(List list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
