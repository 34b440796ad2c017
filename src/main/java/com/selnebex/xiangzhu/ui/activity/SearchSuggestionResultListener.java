/*
 * Rebuilds the activity's suggestionItems from a map suggestion response and refreshes
 * suggestionAdapter. The list is cleared first. Then each suggestion in the default city that has
 * a point becomes an AttentionPosition, with key as Name, district as address and the point as
 * Lon/Lat.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.util.Log;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.selnebex.xiangzhu.model.bean.AttentionPosition;

class SearchSuggestionResultListener implements OnGetSuggestionResultListener
{
	final TrafficRoomSearchActivity activity;
	SearchSuggestionResultListener(TrafficRoomSearchActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onGetSuggestionResult(SuggestionResult res)
	{
		// 获取在线建议检索结果，得到res结果数据集
		activity.suggestionItems.clear();

		// A null response or suggestion list still notifies the adapter, so the cleared list shows
		// as empty rather than stale.
		if (res == null || res.getAllSuggestions() == null)
		{
			activity.suggestionAdapter.notifyDataSetChanged();
			return;
		}

		for (SuggestionResult.SuggestionInfo suggestionInfo : res.getAllSuggestions())
		{
			if (!isValidSuggestion(suggestionInfo))
			{
				continue;
			}

			AttentionPosition attentionPosition = new AttentionPosition();
			attentionPosition.City = suggestionInfo.city;
			attentionPosition.Name = suggestionInfo.key;
			attentionPosition.address = suggestionInfo.district;
			attentionPosition.Lon = suggestionInfo.pt.longitude;
			attentionPosition.Lat = suggestionInfo.pt.latitude;
			activity.suggestionItems.add(attentionPosition);
			Log.i("SuggestionInfo", suggestionInfo.toString());
		}
		activity.suggestionAdapter.notifyDataSetChanged();
	}

	private boolean isValidSuggestion(SuggestionResult.SuggestionInfo suggestionInfo)
	{
		// A suggestion is kept only when its city contains defaultCityName as a substring and it
		// has a point, which the Lon/Lat copies need.
		return suggestionInfo.city.contains(activity.defaultCityName)
				&& suggestionInfo.pt != null;
	}
}
