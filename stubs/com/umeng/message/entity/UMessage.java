/*
 * Stand-in for umeng push's UMessage: a pushed message and its custom payload.
 */
package com.umeng.message.entity;

public class UMessage {
    public String custom;
}
