package com.selnebex.xiangzhu.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.UnitDetail;

import java.util.ArrayList;

/**
 * The main unit types of a project or building, one row each: name, area, the text given for it
 * (the count) and the state given for all of them.
 */
public class UnitListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<UnitDetail> units;
	private ArrayList<String> texts;
	private String state;

	/**
	 * texts.get(i) belongs to units.get(i).
	 */
	public UnitListAdapter(Context context, ArrayList<UnitDetail> units, ArrayList<String> texts, String state) {
		this.context = context;
		this.units = units;
		this.texts = texts;
		this.state = state;
	}

	@Override
	public int getCount() {
		return units.size();
	}

	@Override
	public Object getItem(int position) {
		return units.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : View.inflate(context, R.layout.item_unit_list, null);
		UnitDetail unit = units.get(position);
		((TextView) view.findViewById(R.id.tv_name)).setText(unit.Name);
		((TextView) view.findViewById(R.id.tv_acreage))
				.setText(String.format("%.2f", unit.Acreage) + context.getString(R.string.unit_acreage));
		((TextView) view.findViewById(R.id.tv_count)).setText(texts.get(position));
		((TextView) view.findViewById(R.id.tv_state)).setText(state);
		return view;
	}
}
