/*
 * Adapter whose rows may use different layouts. When an ItemTypeSupport is set, it supplies the
 * type count, each row's type and each row's layout id; without one, the adapter behaves like
 * BaseListAdapter.
 */
package com.selnebex.xiangzhu.utils.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class MultiTypeListAdapter<T> extends BaseListAdapter<T> {
    protected ItemTypeSupport<T> itemTypeSupport;

    public MultiTypeListAdapter(Context context, List<T> list, ItemTypeSupport<T> itemTypeSupport) {
        super(context, list, -1);
        this.itemTypeSupport = itemTypeSupport;
    }

    @Override
    public int getViewTypeCount() {
        if (itemTypeSupport != null) {
            return itemTypeSupport.getTypeCount();
        }
        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (itemTypeSupport != null) {
            // ListView requires every type to lie in 0..getTypeCount()-1.
            return itemTypeSupport.getItemType(position, mItems.get(position));
        }
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view = null;
        if (itemTypeSupport == null) {
            view = super.getView(i, convertView, viewGroup);
        } else {
            int layoutId = itemTypeSupport.getLayoutId(i, getItem(i));
            // ViewHolder.get reuses a recycled row without checking its layout, so getItemType and
            // getLayoutId must agree: every row of one type must use one layout.
            ViewHolder holder = ViewHolder.get(mContext, convertView, viewGroup, layoutId, i);
            convert(holder, getItem(i));
            view = holder.getItemView();
        }
        return view;
    }
}
