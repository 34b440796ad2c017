/*
 * Lists search-history entries with two row layouts, chosen by each HistoryBean's type: 0 for a
 * history line and 1 for the clear-history row. Each layout has its own holder class stored as the
 * view's tag. Views are recycled per type, so a recycled view matches the holder cast for its
 * type.
 */
package com.selnebex.xiangzhu.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.HistoryBean;

import java.util.ArrayList;

public class SearchHistoryAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<HistoryBean> historyItems;

	public SearchHistoryAdapter(Context context, ArrayList<HistoryBean> entityList) {
		this.context = context;
		historyItems = entityList;
	}

	@Override
	public int getCount() {
		return historyItems.size();
	}

	@Override
	public Object getItem(int position) {
		return historyItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return historyItems.get(position).type;
	}

	@Override
	public int getViewTypeCount() {
		// The framework expects getItemViewType to return a value from 0 to 1 here, so only bean
		// types 0 and 1 fit this adapter.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryBean bean = historyItems.get(position);
		int type = getItemViewType(position);
		if (convertView == null) {
			// On first inflation the label is set here as well, because the else branch that sets
			// the text again runs only for recycled views.
			switch (type) {
				case 0:
					convertView = View.inflate(context, R.layout.search_page_item_history, null);
					HistoryHolder historyHolder = new HistoryHolder();
					historyHolder.label = (TextView) convertView.findViewById(R.id.tv_root);
					historyHolder.label.setText(bean.history);
					convertView.setTag(historyHolder);
					break;
				case 1:
					convertView = View.inflate(context, R.layout.search_page_item_clear_history, null);
					ClearHistoryHolder clearHistoryHolder = new ClearHistoryHolder();
					clearHistoryHolder.label = (TextView) convertView.findViewById(R.id.tv_root);
					clearHistoryHolder.label.setText(bean.history);
					convertView.setTag(clearHistoryHolder);
					break;
			}
		} else {
			// Casting the tag by type relies on the framework passing back only views that were
			// created for the same view type.
			switch (type) {
				case 0:
					HistoryHolder historyHolder = (HistoryHolder) convertView.getTag();
					historyHolder.label.setText(bean.history);
					break;
				case 1:
					ClearHistoryHolder clearHistoryHolder = (ClearHistoryHolder) convertView.getTag();
					clearHistoryHolder.label.setText(bean.history);
					break;
			}
		}
		return convertView;
	}

	class HistoryHolder {
		public TextView label;
	}

	class ClearHistoryHolder {
		public TextView label;
	}

}
