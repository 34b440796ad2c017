/*
 * Binds a list of AttentionPosition entries to list rows that each show a name and an address.
 * getView inflates a row only when no recycled view is passed in, keeps its two text views in a
 * PositionHolder stored as the view's tag, and sets both texts again on every call.
 */
package com.selnebex.xiangzhu.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.AttentionPosition;

import java.util.ArrayList;

public class AttentionPositionAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<AttentionPosition> positions;

	public AttentionPositionAdapter(Context context, ArrayList<AttentionPosition> positions) {
		this.context = context;
		this.positions = positions;
	}

	@Override
	public int getCount() {
		return positions.size();
	}

	@Override
	public Object getItem(int position) {
		return positions.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index is used as the id; no field of the entry takes part.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AttentionPosition entity = positions.get(position);
		PositionHolder holder;
		if (convertView == null) {
			holder = new PositionHolder();
			convertView = View.inflate(context, R.layout.item_search_activity_listview_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.addressView = (TextView) convertView.findViewById(R.id.tv_address);
			convertView.setTag(holder);
		} else {
			// A recycled view still carries the holder made when it was first inflated, so the
			// findViewById lookups are not repeated.
			holder = (PositionHolder) convertView.getTag();
		}
		holder.nameView.setText(entity.Name);
		holder.addressView.setText(entity.address);
		return convertView;
	}

	class PositionHolder {
		public TextView nameView;
		public TextView addressView;
	}
}
