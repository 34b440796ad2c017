/*
 * Declares an empty package-private class with no members.
 */
package com.selnebex.xiangzhu.utils.login;

class EmptyHolder {
}
