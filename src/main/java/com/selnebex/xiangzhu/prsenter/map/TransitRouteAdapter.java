/*
 * Turns a transit route result into list rows. The constructor asks each extractor for its lines
 * and keeps one line per extractor, so a row's position is its extractor's index. getView then
 * builds the row's title from the bus and subway steps, and its subtitle from the distance plus
 * the duration text set by setDuration. The row is inflated from the route-bar layout.
 */
package com.selnebex.xiangzhu.prsenter.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.utils.DistanceFormatter;

import java.util.ArrayList;
import java.util.List;

/** {@linkplain TransitRouteResult} 结果的数据对接器。*/
@SuppressWarnings("unused")
public class TransitRouteAdapter {

    /**设置路线的行驶时间。
     * @param duration 行驶时间。
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Adds null when an extractor returns no lines, so that positions stay aligned with the
     * extractor list. Otherwise only the first line returned is kept.
     */
    public TransitRouteAdapter(Context context, TransitRouteResult result, List<RouteLinesExtractor> extractors) {
        inflater = LayoutInflater.from(context);
        routeResult = result;
        routeLines = new ArrayList<>();
        for (RouteLinesExtractor extractor : extractors) {
            List<TransitRouteLine> lines = extractor.extractLines(result);
            if (lines.size() == 0) {
                routeLines.add(null);
                continue;
            }
            routeLines.add(lines.get(0));
        }
    }

    public int getCount() {
        return routeLines.size();
    }

    /** @param position 数据索引。
     *  @return 指定索引的条目。不存在时返回 {@code null}。*/
    public TransitRouteLine getItem(int position) {
        // Returns null for any index outside the list, not only for the null placeholders.
        return position > -1 && position < routeLines.size() ? routeLines.get(position) : null;
    }

    /**生成交通路线列表中某一项的视图。
     * @param parent 父级列表。
     * @param position 列表索引。
     * @param iconResource 当前的列表项对应的图标资源标识。
     * @return 对应列表中索引 {@code position} 的视图。*/
    public View getView( ViewGroup parent, int position, int iconResource) {
        // A position whose extractor found no line gets a row with no texts.
        if (routeLines.get(position) == null)
            return bindView(parent, iconResource, "", "");
        String title = buildStepsText(position);
        String subtitle = buildDurationText(position);
        return bindView(parent, iconResource, title, subtitle);
    }

    private View bindView(ViewGroup parent, int iconResource, String title, String subtitle) {
        // Inflates without attaching to the parent. The parent is used only for layout parameters,
        // and the caller adds the view.
        View root=inflater.inflate(R.layout.traffic_room_page_cv_route_plan_bar, parent, false);

        ImageView imageView = (ImageView) root.findViewById(R.id.trafficTypeImage);
        TextView tClBodyCardFrameView01 = (TextView) root.findViewById( R.id.line01);
        TextView tClBodyCardFrameView02 = (TextView) root.findViewById(R.id.line02);

        imageView.setImageResource(iconResource);
        tClBodyCardFrameView01.setText(title);
        tClBodyCardFrameView02.setText(subtitle);

        return root;
    }

    private LayoutInflater inflater;
    private TransitRouteResult routeResult;
    private List<TransitRouteLine> routeLines;
    /**
     * Shared by every row. It is printed as-is after "约" and before "分钟" (minutes).
     */
    private String duration;

    /** 过滤公交步骤以获取路线摘要。
     */
    private String buildStepsText(int position) {
        // Lists the vehicle titles of the bus and subway steps in order, joined by arrows. For
        // example, walk, bus "12", walk, subway "L2" gives "12 → L2". If there is no subway step,
        // "(无地铁)" (no subway) is placed in front. If there are no bus or subway steps at all, the
        // text is "全程步行" (walking the whole way).
        int busStepCount = 0;
        boolean hasSubway = false;
        StringBuilder tWeatherStr = new StringBuilder();
        List<TransitRouteLine.TransitStep> steps = routeLines.get(position).getAllStep();
        for (TransitRouteLine.TransitStep step : steps) {
            TransitRouteLine.TransitStep.TransitRouteStepType type = step.getStepType();
            if (TransitRouteLine.TransitStep.TransitRouteStepType.BUSLINE == type ||
                    TransitRouteLine.TransitStep.TransitRouteStepType.SUBWAY == type) {
                busStepCount++;
                String title = step.getVehicleInfo().getTitle();
                // No arrow goes before the first vehicle. Every later vehicle gets a leading " →
                // ".
                tWeatherStr.append(busStepCount != 1 ? " \u2192 " : "").append(title);
            }
            // Stays true once any subway step is seen. Walking steps do not reset it.
            hasSubway = hasSubway || TransitRouteLine.TransitStep.TransitRouteStepType.SUBWAY == type;
        }
        if (busStepCount == 0) {
            tWeatherStr.append("全程步行");
        } else if (!hasSubway) {
            tWeatherStr.insert(0, "(无地铁)");
        }
        return tWeatherStr.toString();
    }

    /**生成一条路线的描述串。
     * @param position 路线索引。
     * @return 路线的描述串。
     */
    private String buildDurationText(int position) {
        // Formats as "<distance in km>，约<duration>分钟". The distance is the line's getDistance
        // value, passed through DistanceFormatter.
        return String.format("%s，约%s分钟", DistanceFormatter.formatKilometers(routeLines.get(position).getDistance()), duration);
    }

    /** {@linkplain TransitRouteResult} 内路线列表的过滤器。*/
    @SuppressWarnings("WeakerAccess")
    public interface RouteLinesExtractor {

        /** 过滤筛选路线列表。
         * @param result 交通路线规划的结果。
         * @return 过滤筛选后的列表。
         */
        List<TransitRouteLine> extractLines(TransitRouteResult result);
    }

    /** 获取当前视图的交通规划结果。
     * @return 交通规划结果。
     */
    public TransitRouteResult getRouteResult() {
        return routeResult;
    }
}
