package com.selnebex.xiangzhu.utils.login;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's blocking HTTP requests (HttpApi runs them on background tasks) and its connectivity
 * checks. Parameters go as form fields: in the query of a GET, in the body of a POST (postJson
 * posts a JSON body). A request that fails or gets no 200 answer returns null, which HttpApi
 * reports as a slow network.
 * <p>
 * When the system property {@value #SERVER_PROPERTY} is set (e.g. "http://127.0.0.1:8080"), it
 * replaces the scheme, host and port of every URL, so that the app talks to a server on this
 * machine.
 */
public class NetworkUtils {
	public static final String SERVER_PROPERTY = "xiangzhu.server";
	private static final String JSON_URL = "https://203.0.113.10:8443/api/submit";
	private static final String FORM = "application/x-www-form-urlencoded; charset=UTF-8";
	private static final int TIMEOUT_MS = 15000;
	private static final Map<String, String> cachedAnswers = new ConcurrentHashMap<String, String>();

	public static String post(String url, JSONObject params) {
		return request(url, formFields(params), FORM);
	}

	public static String get(String url, JSONObject params) {
		String query = formFields(params);
		if (query.length() > 0) {
			url += (url.indexOf('?') < 0 ? "?" : "&") + query;
		}
		return request(url, null, null);
	}

	public static String getString(String url) {
		return request(url, null, null);
	}

	/** Like getString, but when the request fails it returns the last answer to the same URL. */
	public static String getStringCached(String url) {
		String answer = request(url, null, null);
		if (answer != null) {
			cachedAnswers.put(url, answer);
			return answer;
		}
		return cachedAnswers.get(url);
	}

	/**
	 * HttpApi.submitJson's request: the JSON as the body of a POST to the app's JSON endpoint,
	 * which answers {result: true} when it has taken the data, else {result: false, msg}.
	 */
	public static String postJson(JSONObject body) {
		return request(JSON_URL, body.toString(), "application/json; charset=UTF-8");
	}

	public static boolean isNetworkConnected(Context context) {
		return com.rallarix.chat.utils.NetworkUtils.isNetworkAvailable(context);
	}

	public static boolean isNetworkAvailable(Context context) {
		return isNetworkConnected(context);
	}

	public static boolean isConnected(Context context) {
		return isNetworkConnected(context);
	}

	/**
	 * The URL with the scheme, host and port of the {@value #SERVER_PROPERTY} setting, if set; the
	 * image loader's downloads go through it too (ImageDownloader).
	 */
	public static String resolve(String url) {
		String server = System.getProperty(SERVER_PROPERTY);
		if (server == null || server.length() == 0) {
			return url;
		}
		int hostStart = url.indexOf("://");
		int pathStart = url.indexOf('/', hostStart < 0 ? 0 : hostStart + 3);
		server = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
		return server + (pathStart < 0 ? "" : url.substring(pathStart));
	}

	private static String formFields(JSONObject params) {
		StringBuilder fields = new StringBuilder();
		if (params == null) {
			return "";
		}
		try {
			Iterator<String> keys = params.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				if (fields.length() > 0) {
					fields.append('&');
				}
				fields.append(URLEncoder.encode(key, "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(params.opt(key)), "UTF-8"));
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return fields.toString();
	}

	/** GET when body is null, else a POST of the body of the content type. */
	private static String request(String url, String body, String contentType) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(resolve(url)).openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", contentType);
				OutputStream out = connection.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				answer.write(buffer, 0, n);
			}
			in.close();
			return answer.toString("UTF-8");
		} catch (IOException e) {
			LogUtil.logDebug("NetworkUtils", url + ": " + e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
