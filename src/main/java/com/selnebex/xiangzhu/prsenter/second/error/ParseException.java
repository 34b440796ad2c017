/*
 * Checked exception whose only state is the message given to its constructor.
 */
package com.selnebex.xiangzhu.prsenter.second.error;

public class ParseException extends Exception {

	public ParseException(String msg) {
		super(msg);
	}

}
