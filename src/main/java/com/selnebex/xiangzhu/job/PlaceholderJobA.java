/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.selnebex.xiangzhu.job;

class PlaceholderJobA {}
