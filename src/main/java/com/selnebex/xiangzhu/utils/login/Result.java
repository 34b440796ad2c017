package com.selnebex.xiangzhu.utils.login;

/**
 * The outcome of an HttpApi request: on success the answer's body, on failure the message to show.
 */
public class Result {
	private final boolean success;
	private final Object data;

	public Result(boolean success, Object data) {
		this.success = success;
		this.data = data;
	}

	public boolean isSuccess() {
		return success;
	}

	public Object getData() {
		return data;
	}
}
