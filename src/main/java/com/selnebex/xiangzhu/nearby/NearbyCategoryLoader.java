/*
 * Builds the list of nearby categories from four parallel resource arrays (texts, images, keyword
 * groups, radii), all read at the same position i.
 */
package com.selnebex.xiangzhu.nearby;

import android.content.Context;
import android.content.res.TypedArray;

import com.baidu.mapapi.model.LatLng;
import com.selnebex.xiangzhu.R;

import java.util.ArrayList;

public class NearbyCategoryLoader {
	public static ArrayList<NearbyCategory> loadCategories(Context context, LatLng location) {
		ArrayList<NearbyCategory> result = new ArrayList<NearbyCategory>();
		String[] texts = context.getResources().getStringArray(R.array.near_by_search_items_str);
		int[] images = loadResourceIds(context, R.array.near_by_search_items_image);
		int[] groupIds = loadResourceIds(context, R.array.near_by_search_items_childtype_arrays); //搜索关键字
		int[] rs = context.getResources().getIntArray(R.array.near_by_search_items_radius); //搜索半径
		// texts drives the loop, so the image, group and radius arrays need at least as many
		// entries or indexing fails.
		for (int i = 0; i < texts.length; i++) {
			NearbyCategory category = NearbyCategoryBuilder
					.buildCategory(context, texts[i], groupIds[i], images[i], location, rs[i]);
			result.add(category);
		}
		return result;
	}
	/**
	 * 加载Resource ID数组
	 */
	public static int[] loadResourceIds(Context context, int resId) {
		TypedArray typedArray = context.getResources().obtainTypedArray(resId);
		int[] resourceIds = new int[typedArray.length()];
		for (int i = 0; i < resourceIds.length; i++) {
			// Entries that are not resource references yield 0.
			int resourceId = typedArray.getResourceId(i, 0);
			resourceIds[i] = resourceId;
		}
		// Recycling after the copy returns the TypedArray for reuse; its values must not be read
		// afterwards.
		typedArray.recycle();
		return resourceIds;
	}
}
