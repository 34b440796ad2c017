/*
 * Holds a single permission-name string constant, grouped under MessagePermission.
 */
package com.selnebex.xiangzhu;

public final class PermissionNames {
  public static final class MessagePermission {
    public static final String c2dMessage = "com.easemob.chatuidemo.permission.C2D_MESSAGE";
  }
}
