/*
 * Declares an empty class with no fields or methods.
 */
package com.selnebex.xiangzhu.prsenter.map;

public class TrafficRouteHelper
{
}
