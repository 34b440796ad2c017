package com.selnebex.xiangzhu.widget.adapter;

import android.widget.BaseAdapter;

/**
 * The base of the adapters that fill the project's widgets: count, items, ids and one view each.
 */
public abstract class BaseWidgetAdapter extends BaseAdapter {
}
