/*
 * Turns one string-array resource into a NearbyCategory with one PoiSearchTask per entry, each
 * entry parsed as a task config and linked back to the category so its searches can advance it.
 */
package com.selnebex.xiangzhu.nearby;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;

class NearbyCategoryBuilder {
	public static NearbyCategory buildCategory(Context context, 
			String name,
			int groupTextsResId,
			int image,
			LatLng location,
			int radius) {
		NearbyCategory category = new NearbyCategory(context);
		category.name = name;
		category.image = image;
		String[] group = context.getResources().getStringArray(groupTextsResId);
		for (String key: group) {
			// The category name is passed as the task's city.
			PoiSearchTask task = NearbyTaskFactory.createSearchTask(context, name, key, location, radius);
			task.category = category;
			category.addTask(task);
		}
		return category;
	}
	
	public static NearbyCategory buildCategory(Context context, 
			String name,
			int groupTextsResId,
			int image,
			int[] indeces,
			LatLng location,
			int radius) {
		NearbyCategory category = new NearbyCategory(context);
		category.name = name;
		category.image = image;
		String[] group = context.getResources().getStringArray(groupTextsResId);
		for (String key: group) {
			// This form passes the image value as each task's index, which the task's snapshot
			// then carries.
			PoiSearchTask task = NearbyTaskFactory.createSearchTask(context, image, name, key, location, radius);
			task.category = category;
			category.addTask(task);
		}
		return category;
	}
}
