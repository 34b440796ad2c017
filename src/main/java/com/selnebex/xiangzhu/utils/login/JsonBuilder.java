/*
 * Builds an org.json object one key at a time, logging and swallowing any put failure so callers
 * never handle checked exceptions. getJson returns the live object, so puts made after that call
 * still show up in it.
 */
package com.selnebex.xiangzhu.utils.login;

import com.alibaba.fastjson.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonBuilder {
	private JSONObject json;

	public JsonBuilder() {
		json = new JSONObject();
	}

	public void putDouble(String key, double dValue) {
		try {
			// org.json rejects NaN and infinite doubles; such a call only logs, and the key stays
			// unset.
			json.put(key, dValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void putBoolean(String key, boolean blValue) {
		try {
			json.put(key, blValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void putInt(String key, int iValue) {
		try {
			json.put(key, iValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void putString(String key, String sValue) {
		try {
			json.put(key, sValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void putLong(String key, long sValue) {
		try {
			json.put(key, sValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void putObject(String key, Object oValue) {
		try {
			json.put(key, oValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void putArray(String key, Object objValue) {
		try {
			// The value is serialized with fastjson and re-parsed as an array. Anything that
			// doesn't serialize to a JSON array, such as a single bean, throws here, and the key
			// is left out.
			JSONArray array = new JSONArray(JSON.toJSONString(objValue));
			json.put(key, array);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public JSONObject getJson() {
		return this.json;
	}
}
