/*
 * Stand-in for the Easemob chat SDK's EMEventListener: hears messages reaching the logged-in user.
 */
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
