/*
 * Supplies TagInfo entries to a widget adapter base. Each tag becomes one label view whose text is
 * the tag's Value and whose style TagStyleUtils sets from the tag's Type. A null list counts as
 * empty, and recycled views reuse the holder stored as their tag.
 */
package com.selnebex.xiangzhu.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.TagInfo;
import com.selnebex.xiangzhu.utils.TagStyleUtils;
import com.selnebex.xiangzhu.widget.adapter.BaseWidgetAdapter;

import java.util.List;

public class TagAdapter extends BaseWidgetAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<TagInfo> tags;

	public TagAdapter(Context context, List<TagInfo> tags) {
		this.context = context;
		this.tags = tags;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return tags != null ? tags.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the TagInfo at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TagViewHolder holder = null;
		if (convertView == null) {
			holder = new TagViewHolder();
			convertView = inflater.inflate(R.layout.item_label, null);
			holder.label = (TextView) convertView.findViewById(R.id.adapter_text);
			convertView.setTag(holder);
		} else {
			holder = (TagViewHolder) convertView.getTag();
		}

		String value = tags.get(position).Value;
		holder.label.setText(value);
		// The style is applied on every bind, so a recycled label picks up the current tag's type.
		TagStyleUtils.applyTagStyle(context, holder.label, tags.get(position).Type);

		return convertView;
	}

	public class TagViewHolder {
		public TextView label;
	}

}
