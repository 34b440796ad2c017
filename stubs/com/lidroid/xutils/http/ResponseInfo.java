/*
 * Stand-in for xUtils' ResponseInfo: word of a finished request; the app's callbacks read nothing
 * of it.
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
}
