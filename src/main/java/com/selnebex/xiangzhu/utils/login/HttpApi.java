/*
 * Sends HTTP requests on the AsyncTask thread pool and reports a Result to an ApiCallbackAdapter
 * on the main thread. Each public entry point first asks the callback whether the network is
 * connected. If it isn't, the request fails at once on the calling thread and no task starts. A
 * null callback skips that check, and the result is then discarded. FormRequestTask handles URL
 * requests with parameters, StringRequestTask plain URL fetches, and JsonRequestTask posting a
 * JSON body and checking its result field; all three treat an empty reply as the slow-network
 * failure.
 */
package com.selnebex.xiangzhu.utils.login;

import android.os.AsyncTask;
import android.text.TextUtils;

import org.json.JSONObject;

public class HttpApi<T> {
	private static final String KEY_RESULT = "result";
	private static final String KEY_MSG = "msg";
	private static final String MSG_SLOW_NETWORK = "网络连接较慢，请稍后重试";
	private static final String MSG_NETWORK_ERROR = "网络错误,请检查网络!";

	/**
	 * Sends a POST without the cache flag; the four requestJson variants differ only in the isPost
	 * and useCache values they pass on.
	 */
	public static <T> void requestJson(String url, JSONObject params,
			Class<T> responseType, ApiCallbackAdapter callback, String errorMsgIfDefault) {
		
		executeJsonRequest(url, params, responseType, callback, errorMsgIfDefault, true, false);
	}
	
	public static <T> void requestJsonAlt(String url, JSONObject params,
			Class<T> responseType, ApiCallbackAdapter callback, String errorMsgIfDefault) {
		executeJsonRequest(url, params, responseType, callback, errorMsgIfDefault, false, false);
	}
	
	public static <T> void requestJsonCached(String url, JSONObject params,
			Class<T> responseType, ApiCallbackAdapter callback, String errorMsgIfDefault) {
		executeJsonRequest(url, params, responseType, callback, errorMsgIfDefault, true, true);
	}
	
	public static <T> void requestJsonAltCached(String url, JSONObject params,
			Class<T> responseType, ApiCallbackAdapter callback, String errorMsgIfDefault) {
		executeJsonRequest(url, params, responseType, callback, errorMsgIfDefault, false, true);
	}
	
	private static <T> void executeJsonRequest(String url, JSONObject params,
			Class<T> responseType, ApiCallbackAdapter callback, String errorMsgIfDefault,
			boolean isPost, boolean useCache) {
		if (callback != null) {
			if (!callback.isConnected()) {
				callback.failed(new Result(false, MSG_NETWORK_ERROR));
				return;
			}
		}

		FormRequestTask<T> task;
		task = new FormRequestTask<T>(url, params, responseType, callback,
				errorMsgIfDefault, isPost, useCache);

		// THREAD_POOL_EXECUTOR lets requests run in parallel rather than queue behind each other
		// on AsyncTask's default serial executor.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	public static <T> void requestString(String url, ApiCallbackAdapter callback) {
		requestStringWithFlag(url, callback, false);
	}
	
	/**
	 * useCache makes the task call NetworkUtils.getStringCached instead of getString.
	 */
	public static <T> void requestStringWithFlag(String url, ApiCallbackAdapter callback, boolean useCache) {
		if (callback != null) {
			if (!callback.isConnected()) {
				callback.failed(new Result(false, MSG_NETWORK_ERROR));
				return;
			}
		}

		StringRequestTask<T> task;
		task = new StringRequestTask<T>(url, callback, useCache);

		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * The body goes to NetworkUtils.postJson, so this entry point takes no URL.
	 */
	public static void submitJson(JSONObject params, ApiCallbackAdapter callback) {
		if (callback != null) {
			if (!callback.isConnected()) {
				callback.failed(new Result(false, MSG_NETWORK_ERROR));
				return;
			}
		}

		JsonRequestTask task;
		task = new JsonRequestTask(params, callback);

		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private static final class JsonRequestTask extends
	AsyncTask<String, Void, Result> {
		private JSONObject body;
		private ApiCallbackAdapter callback;

		public JsonRequestTask(JSONObject params, ApiCallbackAdapter callback) {
			this.callback = callback;
			this.body = params;
		}

		@Override
		protected Result doInBackground(String... params) {
			// The varargs are empty because executeOnExecutor is called without arguments; the
			// request uses the body field instead.
			return executeRequest(params);
		}

		@Override
		protected void onPostExecute(Result result) {
			deliverResult(result);
		}

		protected Result executeRequest(String... params) {
			Result result = null;
			try {
				String json = NetworkUtils.postJson(body);

				LogUtil.logDebug("API", "result:" + json);

				// An empty or null reply counts as a slow network, not as a refusal from the
				// server.
				if (TextUtils.isEmpty(json)) {
					result = new Result(false, MSG_SLOW_NETWORK);
				} else {
					JSONObject objResult = new JSONObject(json);
					// getBoolean throws when result is missing or isn't a boolean, and the catch
					// turns that into the slow-network failure. A false result fails with msg, or
					// with an empty message when msg is absent. Example:
					// {"result":false,"msg":"x"} fails with x, while {"result":true} succeeds.
					if (!objResult.getBoolean(KEY_RESULT)) {
						result = new Result(false, objResult.optString(KEY_MSG));
					} else {
						// Success carries the whole raw JSON text, and the callback does any
						// further parsing.
						result = new Result(true, json);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				result = new Result(false, MSG_SLOW_NETWORK);
			}

			return result;
		}

		protected void deliverResult(Result result) {
			
			// onPostExecute runs on the main thread, so success and failed are called there.
			if (callback != null) {

				if (result.isSuccess()) {
					callback.success(result);
				} else {
					callback.failed(result);
				}

			}
		}
	}

	private static final class StringRequestTask<T> extends
	AsyncTask<String, Void, Result> {
		private String url;
		private ApiCallbackAdapter callback;
		private boolean useCacheFlag;

		@Override
		protected Result doInBackground(String... params) {
			return executeRequest(params);
		}

		@Override
		protected void onPostExecute(Result result) {
			deliverResult(result);
		}

		public StringRequestTask(String url, ApiCallbackAdapter callback, boolean useCacheFlag) {
			this.url = url;
			this.callback = callback;
			this.useCacheFlag = useCacheFlag;
		}

		/**
		 * Unlike JsonRequestTask, any non-empty reply counts as success; no result field is
		 * checked.
		 */
		protected Result executeRequest(String... params) {
			Result result = null;
			String json = null;
			try {
				if (useCacheFlag) {
					json = NetworkUtils.getStringCached(url);
				} else {
					json = NetworkUtils.getString(url);
				}

				LogUtil.logDebug("API-result", json);

				if (TextUtils.isEmpty(json)) {
					result = new Result(false, MSG_SLOW_NETWORK);
				} else {
					result = new Result(true, json);
				}

			} catch (Exception e) {
				// Any exception from the fetch ends up as the slow-network failure.
				e.printStackTrace();

				result = new Result(false, MSG_SLOW_NETWORK);

			}

			return result;
		}

		protected void deliverResult(Result result) {

			if (callback != null) {

				if (result.isSuccess()) {
					
					callback.success(result);
				} else {
					callback.failed(result);
				}
			}
		}
	}
	private static final class FormRequestTask<T> extends
	AsyncTask<String, Void, Result> {
		private String url;
		private JSONObject params;
		private Class<T> responseType;
		private ApiCallbackAdapter callback;
		private String defaultMessage = "";
		private boolean useCache;
		private boolean usePost;

		@Override
		protected Result doInBackground(String... params) {
			return executeRequest(params);
		}

		@Override
		protected void onPostExecute(Result result) {
			deliverResult(result);
		}

		public FormRequestTask(String url, JSONObject params,
				Class<T> responseType, ApiCallbackAdapter callback,
				String defaultMessage, boolean isPost, boolean useCache) {
			this.url = url;
			this.params = params;
			this.responseType = responseType;
			this.callback = callback;
			this.defaultMessage = defaultMessage;
			this.usePost = isPost;
			this.useCache = useCache;
		}

		protected Result executeRequest(String... params) {

			Result result = null;
			String json = null;
			// usePost picks NetworkUtils.post or NetworkUtils.get, both given the same parameter
			// object.
			if (usePost) {
				json = NetworkUtils.post(url, this.params);
			} else {
				json = NetworkUtils.get(url, this.params);
			}

			LogUtil.logDebug("API-result", json);
			// Same rule as StringRequestTask: a non-empty reply is a success, and the body isn't
			// inspected.
			if (TextUtils.isEmpty(json)) {
				result = new Result(false, MSG_SLOW_NETWORK);
			} else {
				result = new Result(true, json);
			}

			return result;

		}

		protected void deliverResult(Result result) {
			if (callback != null) {

				if (result.isSuccess()) {
					callback.success(result);

				} else {
					callback.failed(result);
				}

			}
		}
	}
}
