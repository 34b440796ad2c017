/*
 * List adapter for suggestion rows. Each AttentionPosition row shows its Name in tv_root through
 * the holder that BaseListAdapter provides for itemLayoutId.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Context;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.AttentionPosition;
import com.selnebex.xiangzhu.utils.adapter.BaseListAdapter;
import com.selnebex.xiangzhu.utils.adapter.ViewHolder;

import java.util.List;

class SearchSuggestionAdapter extends BaseListAdapter<AttentionPosition>
{
	final TrafficRoomSearchActivity activity;
	SearchSuggestionAdapter(TrafficRoomSearchActivity activity, Context context, List<AttentionPosition> mDatas, int itemLayoutId)
	{
		super(context, mDatas, itemLayoutId);
		this.activity = activity;
	}
	@Override
	public void convert(ViewHolder helper, AttentionPosition item)
	{
		// Only Name is rendered; city, district address and coordinates stay on the item for the
		// click handlers.
		helper.setText(R.id.tv_root, item.Name);
	}
}
