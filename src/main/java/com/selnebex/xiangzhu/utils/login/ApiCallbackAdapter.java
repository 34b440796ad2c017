/*
 * A do-nothing ApiCallback that always reports connected, so HttpApi requests go ahead unless a
 * subclass overrides isConnected.
 */
package com.selnebex.xiangzhu.utils.login;

public class ApiCallbackAdapter implements ApiCallback {

	@Override
	public boolean isConnected() {
		return true;
	}
	
	@Override
	public void success(Result result) {
		
	}
	
	@Override
	public void failed(Result error) {
		
	}

}
