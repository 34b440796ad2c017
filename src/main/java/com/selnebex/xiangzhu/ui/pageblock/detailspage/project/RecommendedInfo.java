/*
 * Lists recommended projects as building cards in a ListView. setData stores the briefs, column
 * count and activity, and attaches a fresh RecommendedAdapter that reads briefs from this view. It
 * then adjusts the list's height and sets a click listener that is given this view. The adapter
 * reuses row views by keeping a BuildingCardHolder in each row's tag.
 */
package com.selnebex.xiangzhu.ui.pageblock.detailspage.project;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.ui.view.card.BuildingCardHolder;
import com.selnebex.xiangzhu.ui.view.card.SchoolBuildingPanel;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.details_page_house_cv_recommended_info)
public class RecommendedInfo extends LinearLayout {

    @ViewById(R.id.lv_building_card_list)
    ListView list;

    private RecommendedAdapter adapter;

    int columns;

    /**
     * Holds the list passed to setData itself, not a copy; the adapter reads it on each call to
     * getCount, getItem and getView.
     */
    ArrayList<ProjectBrief> briefs;

    Activity activity;

    Context context;

    public RecommendedInfo(Context context) {
        super(context);
        this.context = context;
    }

    public RecommendedInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public RecommendedInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @AfterViews
    void afterViews() {
    }


    /**
     * list must already be bound. A new adapter is created on each call, and adjustListHeight runs
     * after setAdapter.
     */
    public void setData(ArrayList<ProjectBrief> data, int columns, Activity activity) {
        this.activity = activity;
        this.columns = columns;
        this.briefs = new ArrayList<ProjectBrief>();
        this.briefs = data;
        adapter = new RecommendedAdapter();
        list.setAdapter(adapter);
        SchoolBuildingPanel.adjustListHeight(list, 3);
        list.setOnItemClickListener(new ProjectItemClickListener(this));
    }

    class RecommendedAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return briefs.size();
        }

        @Override
        public Object getItem(int position) {
            return briefs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * When convertView is null, a new holder builds the card and is stored in its root view's
         * tag. Otherwise the holder is taken back from the tag and rebound to the new position.
         * Any convertView passed in must have come from this adapter, or the cast fails.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BuildingCardHolder holder;
            View rootView;
            if (convertView == null) {

                holder = new BuildingCardHolder(context);
                holder.bindBrief(briefs.get(position));
                rootView = holder.getRootView();
                rootView.setTag(holder);

            } else {
                holder = (BuildingCardHolder) convertView.getTag();
                holder.bindBrief(briefs.get(position));
                rootView = holder.getRootView();
            }

            return rootView;
        }

    }
}
