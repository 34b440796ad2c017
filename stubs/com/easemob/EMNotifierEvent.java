/*
 * Stand-in for the Easemob chat SDK's EMNotifierEvent: word that messages reached the user (the
 * messages kept for them while logged out); the app's listeners read nothing more of it.
 */
package com.easemob;

public class EMNotifierEvent {
}
