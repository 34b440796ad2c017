/*
 * Checked exception that stores just a message and no underlying cause.
 */
package com.selnebex.xiangzhu.prsenter.second.error;

public class ResourceException extends Exception {

    public ResourceException(String msg) {
		super(msg);
	}
	
}
