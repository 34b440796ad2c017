/*
 * Checked exception built from a message alone, with no wrapped cause.
 */
package com.selnebex.xiangzhu.prsenter.second.error;

public class NetworkException extends Exception {

    public NetworkException(String msg) {
        super(msg);
    }

}
