/*
 * Binds each route brief to a two-line row, with the bus title first, then time, distance and
 * walking distance joined by two spaces.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Context;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.RouteBrief;
import com.selnebex.xiangzhu.utils.adapter.BaseListAdapter;
import com.selnebex.xiangzhu.utils.adapter.ViewHolder;

import java.util.List;

class TrafficRoomRouteAdapter extends BaseListAdapter<RouteBrief> {
    final TrafficRoomRouteListActivity activity;

    TrafficRoomRouteAdapter(TrafficRoomRouteListActivity activity, Context context, List routes, int layout) {
        super(context, routes, layout);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, RouteBrief routeBrief) {
        holder.setText(R.id.line01, routeBrief.busTitle);
        // The values are joined exactly as stored, with no units added, so 35, 12.4 and 0.8 give
        // "35  12.4  0.8".
        holder.setText(R.id.line02, routeBrief.timeCostInMinute + "  " + routeBrief.distanceInKm + "  " + routeBrief.walkInKm);
    }
}
