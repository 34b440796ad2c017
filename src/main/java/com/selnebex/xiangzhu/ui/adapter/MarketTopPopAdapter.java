/*
 * List adapter for a ranking table. Row 0 is a header, and the following rows show rank, project
 * name and a count from each bean, so row k reads bean k-1. The type passed to the constructor
 * only changes the header label of the third column. The two view types keep the header's colors
 * and centering away from data rows.
 */
package com.selnebex.xiangzhu.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.MarketTopPopBean;

import java.util.List;

public class MarketTopPopAdapter extends BaseAdapter {

    private Context context;
    private List<MarketTopPopBean> topPops;
    /**
     * The value 2 labels the third column as a view count; any other value labels it as units
     * sold.
     */
    private int type;
    LayoutInflater inflater;

    public MarketTopPopAdapter(Context context, List<MarketTopPopBean> topPops, int type) {
        this.context = context;
        this.topPops = topPops;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One extra row for the header, so an empty list still shows it.
        return topPops.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return topPops.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Header is type 0 and data rows are type 1, in line with getViewTypeCount returning 2.
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MarketTopPopViewHolder holder;
        if (convertView == null) {
            holder = new MarketTopPopViewHolder();
            // Inflated without a parent, so the root's layout parameters from XML are not applied.
            convertView = inflater.inflate(R.layout.item_exponent_top, null);
            holder.rankView = (TextView) convertView.findViewById(R.id.exponent_top_item_one);
            holder.projectNameView = (TextView) convertView.findViewById(R.id.exponent_top_item_two);
            holder.viewCountView = (TextView) convertView.findViewById(R.id.exponent_top_item_three);
            convertView.setTag(holder);
        } else {
            holder = (MarketTopPopViewHolder) convertView.getTag();
        }
        if (position == 0) {
            holder.rankView.setBackgroundColor(Color.parseColor("#f4f8fc"));
            holder.projectNameView.setBackgroundColor(Color.parseColor("#f4f8fc"));
            holder.viewCountView.setBackgroundColor(Color.parseColor("#f4f8fc"));
            holder.rankView.setTextColor(Color.parseColor("#999999"));
            holder.projectNameView.setTextColor(Color.parseColor("#999999"));
            holder.viewCountView.setTextColor(Color.parseColor("#999999"));
            // Centering is applied only to header views, and separate view types keep those views
            // out of data rows.
            holder.projectNameView.setGravity(Gravity.CENTER);
            holder.rankView.setText("排名");
            holder.projectNameView.setText("项目");
            // Only this label depends on type; data rows always show ViewCount.
            if (type == 2) {
                holder.viewCountView.setText("浏览次数(次)");
            } else {
                holder.viewCountView.setText("销售套数(套)");
            }
        } else {
            // Shifted by one for the header, so position 1 shows the first bean.
            MarketTopPopBean map = topPops.get(position - 1);
            // String.valueOf keeps a numeric value from being taken by setText(int) as a string
            // resource id.
            holder.rankView.setText(String.valueOf(map.Rank));
            holder.projectNameView.setText(map.ProjectName);
            holder.viewCountView.setText(String.valueOf(map.ViewCount));
        }
        return convertView;
    }

    /**
     * Holds the three column TextViews of a row, so that binding skips findViewById.
     */
    class MarketTopPopViewHolder {
        public TextView rankView;
        public TextView projectNameView; // 项目名
        public TextView viewCountView; // 浏览次数/销售数量
    }

}
