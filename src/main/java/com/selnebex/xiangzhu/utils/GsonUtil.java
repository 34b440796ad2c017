/*
 * Parses JSON text into an object of the given class with one shared Gson.
 */
package com.selnebex.xiangzhu.utils;

import com.google.gson.Gson;

public class GsonUtil {
	private static final Gson gson = new Gson();

	public static <T> T fromJson(String json, Class<T> type) {
		return gson.fromJson(json, type);
	}
}
