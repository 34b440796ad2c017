/*
 * Shows the first walking route of a result as a single list row. The row has a fixed title, a
 * subtitle made of the distance plus the duration set by setDuration, and the route-bar layout
 * with its right arrow hidden.
 */
package com.selnebex.xiangzhu.prsenter.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.utils.DistanceFormatter;

import java.util.ArrayList;
import java.util.List;

/** {@linkplain WalkingRouteResult} 的结果对接器。*/
@SuppressWarnings("unused")
public class WalkingRouteAdapter {

    /**设置此起始点到目的地的行走时间。
     * @param value 行走时间。
     */
    public void setDuration(String value) {
        duration = value;
    }

    /**
     * Keeps only the first route line, so getCount is always 1. The result must hold at least one
     * line, or get(0) throws.
     */
    public WalkingRouteAdapter(Context context, WalkingRouteResult result) {
        inflater = LayoutInflater.from(context);
        routeLines = new ArrayList<>();
        routeLines.add(result.getRouteLines().get(0));
    }

    /**获取路线个数。
     */
    public int getCount() {
        return routeLines.size();
    }

    /**获取指定索引处的路线数据。
     */
    public WalkingRouteLine getItem(int position) {
        // Returns null for any index other than 0, because the list holds one entry.
        return position > -1 && position < routeLines.size() ? routeLines.get(position) : null;
    }

    /**获取指定索引处的路线表现。（将数据转换成视图）
     */
    public View getView(ViewGroup parent, int position, int iconResouce) {
        String title = buildRouteLabel(position);
        String subtitle = buildDurationText(position);
        return bindView(parent, iconResouce, title, subtitle);
    }


    private View bindView(ViewGroup parent, int iconResource, String title, String subtitle) {
        View root=inflater.inflate(R.layout.traffic_room_page_cv_route_plan_bar, parent, false);

        ImageView imageView = (ImageView) root.findViewById(R.id.trafficTypeImage);
        TextView tClBodyCardFrameView01 = (TextView) root.findViewById( R.id.line01);
        TextView tClBodyCardFrameView02 = (TextView) root.findViewById(R.id.line02);

        imageView.setImageResource(iconResource);
        tClBodyCardFrameView01.setText(title);
        tClBodyCardFrameView02.setText(subtitle);
        // Unlike the transit rows, walking rows hide the right-hand triangle.
        root.findViewById(R.id.rightTriangle).setVisibility(View.INVISIBLE);

        return root;
    }


    private LayoutInflater inflater;
    private List<WalkingRouteLine> routeLines;
    private String duration;

    /**生成路线名称。
     */
    private String buildRouteLabel(int position) {
        // Returns the same label, "最优路线" (best route), whatever the position.
        return new StringBuilder("最优路线").toString();
    }

    /**生成此路线的整体信息描述。
     */
    private String buildDurationText(int position) {
        // Uses the same "<km>，约<duration>分钟" format as the transit rows.
        return String.format("%s，约%s分钟", DistanceFormatter.formatKilometers(routeLines.get(position).getDistance()), duration);
    }
}
