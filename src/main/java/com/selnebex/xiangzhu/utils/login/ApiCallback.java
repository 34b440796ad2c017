/*
 * Receives an API request's outcome: connectivity check, then a success or failure Result.
 */
package com.selnebex.xiangzhu.utils.login;

public interface ApiCallback {
	boolean isConnected();
	void success(Result result);
	void failed(Result error);
}
