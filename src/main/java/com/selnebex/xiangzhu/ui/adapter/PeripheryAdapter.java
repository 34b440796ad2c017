/*
 * Shows one image row for each drawable resource id in an array. setImageIds must be called before
 * the adapter is queried, because getCount reads the array's length.
 */
package com.selnebex.xiangzhu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selnebex.xiangzhu.R;

public class PeripheryAdapter extends BaseAdapter {
	private Context context;
	private int[] imageIds;

	public PeripheryAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return imageIds.length;
	}

	@Override
	public Object getItem(int position) {
		return imageIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setImageIds(int[] ids) {
		imageIds = ids;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, and convertView is not reused.
		View view = LayoutInflater.from(context).inflate(R.layout.item_periphery, null);
		((ImageView) view.findViewById(R.id.periphery_image)).setImageResource(imageIds[position]);
		return view;
	}

}
