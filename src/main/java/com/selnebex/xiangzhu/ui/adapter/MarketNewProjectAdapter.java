/*
 * List adapter for a table of new projects. Row 0 is a header with fixed column labels, and rows 1
 * to n show the beans, so the count is the list size plus one and row k reads bean k-1. Both kinds
 * of row share one layout and holder. The two view types keep a header view from being recycled as
 * a data row, since only the header sets colors.
 */
package com.selnebex.xiangzhu.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.MarketNewProjectBean;

import java.util.List;

public class MarketNewProjectAdapter extends BaseAdapter {

    private Context context;
    private List<MarketNewProjectBean> projects;
    /**
     * Created once in the constructor from the given context.
     */
    LayoutInflater inflater;

    public MarketNewProjectAdapter(Context context, List<MarketNewProjectBean> projects) {
        this.context = context;
        this.projects = projects;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One extra row for the header, so an empty list still shows the labels.
        return projects.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return projects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values that getItemViewType returns.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Header is type 0 and data rows are type 1, so the list recycles each kind only into its
        // own kind.
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MarketNewProjectViewHolder holder;
        // Child views are looked up only when the view is new; recycled views bring their holder
        // back through the tag.
        if (convertView == null) {
            holder = new MarketNewProjectViewHolder();
            // Inflated without a parent, so the root's layout parameters from XML are not applied.
            convertView = inflater.inflate(R.layout.item_exponent_advance, null);
            holder.openingDateView = (TextView) convertView.findViewById(R.id.exponent_advance_item_one);
            holder.projectNameView = (TextView) convertView.findViewById(R.id.exponent_advance_item_two);
            holder.plateNameView = (TextView) convertView.findViewById(R.id.exponent_advance_item_three);
            holder.acreageView = (TextView) convertView.findViewById(R.id.exponent_advance_item_four);
            convertView.setTag(holder);
        } else {
            holder = (MarketNewProjectViewHolder) convertView.getTag();
        }
        // The header gets a light background, grey text and fixed Chinese column titles.
        if (position == 0) {
            holder.openingDateView.setBackgroundColor(Color.parseColor("#f4f8fc"));
            holder.projectNameView.setBackgroundColor(Color.parseColor("#f4f8fc"));
            holder.plateNameView.setBackgroundColor(Color.parseColor("#f4f8fc"));
            holder.acreageView.setBackgroundColor(Color.parseColor("#f4f8fc"));
            holder.openingDateView.setTextColor(Color.parseColor("#999999"));
            holder.projectNameView.setTextColor(Color.parseColor("#999999"));
            holder.plateNameView.setTextColor(Color.parseColor("#999999"));
            holder.acreageView.setTextColor(Color.parseColor("#999999"));
            holder.openingDateView.setText("开盘时间");
            holder.projectNameView.setText("项目");
            holder.plateNameView.setText("板块");
            holder.acreageView.setText("面积(m²)");
        } else {
            // Shifted by one for the header, so position 1 shows the first bean.
            MarketNewProjectBean map = projects.get(position - 1);
            holder.openingDateView.setText(map.OpeningDate);
            holder.projectNameView.setText(map.ProjectName);
            holder.plateNameView.setText(map.PlateName);
            holder.acreageView.setText(map.AcreageSize);
        }
        return convertView;
    }

    /**
     * Holds the four column TextViews of a row, so that binding skips findViewById.
     */
    class MarketNewProjectViewHolder {
        public TextView openingDateView; // 开盘时间
        public TextView projectNameView; // 项目名
        public TextView plateNameView; // 板块
        public TextView acreageView; // 面积
    }
}
