package com.selnebex.xiangzhu.prsenter.second.error;

/**
 * Checked exception that carries only a message and never a cause.
 */
public class ParseException2 extends Exception {

	/**
	 * The message is passed unchanged to Exception.
	 */
	public ParseException2(String msg) {
		super(msg);
	}

}
