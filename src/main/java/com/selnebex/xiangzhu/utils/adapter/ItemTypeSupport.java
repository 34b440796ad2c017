/*
 * Tells MultiTypeListAdapter how many view types exist, plus each position's type and layout.
 */
package com.selnebex.xiangzhu.utils.adapter;

public interface ItemTypeSupport <T> {
    int getTypeCount();
    int getItemType(int position, T t);
    int getLayoutId(int position, T t);
}
