/*
 * Checked exception with one message constructor that forwards to Exception.
 */
package com.selnebex.xiangzhu.prsenter.second.error;

/**
 * 状态异常
 */
public class StateException extends Exception {

	public StateException(String msg) {
		super(msg);
	}
	
}
