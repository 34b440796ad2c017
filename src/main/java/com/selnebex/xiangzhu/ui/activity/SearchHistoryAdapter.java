/*
 * List adapter for search history rows. BaseListAdapter supplies the row layout and holder, and
 * convert fills the tv_root text of each row.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Context;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.AttentionPosition;
import com.selnebex.xiangzhu.utils.adapter.BaseListAdapter;
import com.selnebex.xiangzhu.utils.adapter.ViewHolder;

import java.util.List;

class SearchHistoryAdapter extends BaseListAdapter<AttentionPosition>
{
	final TrafficRoomSearchActivity activity;
	SearchHistoryAdapter(TrafficRoomSearchActivity activity, Context context, List<AttentionPosition> mDatas, int itemLayoutId)
	{
		super(context, mDatas, itemLayoutId);
		this.activity = activity;
	}

	@Override
	public void convert(ViewHolder helper, AttentionPosition item)
	{
		// Only Name is displayed; the item's city, address and coordinates do not appear in the
		// row.
		helper.setText(R.id.tv_root, item.Name);
	}
}
