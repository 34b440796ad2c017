/*
 * Checked exception holding a single message, passed to Exception unchanged.
 */
package com.selnebex.xiangzhu.prsenter.second.error;

public class DataException extends Exception {

    public DataException(String msg) {
        super(msg);
    }
    
}
