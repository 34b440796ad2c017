/*
 * Shows the signed-in user's favourites in a swipe-menu list. init wires the list's menu creator
 * and click listeners, then posts the stored access token to the list endpoint, and the rest of
 * the page depends on that answer. Each row's swipe menu holds one red cancel item, whose click
 * posts that row's property id with the token to the delete endpoint. A plain tap starts
 * DetailedInformationActivity for the row's project.
 */
package com.selnebex.xiangzhu.ui.page.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.CollectBean;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.ui.activity.DetailedInformationActivity;
import com.selnebex.xiangzhu.ui.adapter.BuildingCardAdapter;
import com.selnebex.xiangzhu.utils.DensityUtil;
import com.selnebex.xiangzhu.utils.login.HttpApi;
import com.selnebex.xiangzhu.utils.login.JsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EViewGroup;

/**
 * My favourites: the server's list of collected property ids, shown as building cards from the
 * local data. Swiping a card offers cancel, which removes the favourite on the server; a tap opens
 * the project's details. CollectPageInflater inflates the layout and binds the views.
 */
@EViewGroup(R.layout.user_mycollect_page)
public class CollectView extends RelativeLayout implements SwipeMenuCreator,
        SwipeMenuListView.OnMenuItemClickListener, AdapterView.OnItemClickListener {
    Context context;
    ProgressBar progressBar;
    /**
     * Bound from the layout before init runs; init dereferences it straight away.
     */
    SwipeMenuListView listView;
    ImageView emptyImage;
    RelativeLayout emptyLayout;
    List<CollectBean.Collect> collects;
    /**
     * Row positions index this list directly in both the cancel and the open handlers, so it must
     * hold the projects in the same order as the rows.
     */
    ArrayList<ProjectBrief> projects;
    /**
     * Stays null until a list has been set up, which is why release checks it.
     */
    BuildingCardAdapter adapter;

    public CollectView(Context context) {
        super(context);
        this.context = context;
    }

    public CollectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CollectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /** Asks the server for the favourites; CollectResultCallback fills the list. */
    public void init() {
        listView.setMenuCreator(this);
        listView.setOnMenuItemClickListener(this);
        listView.setOnItemClickListener(this);
        JsonBuilder builder = new JsonBuilder();
        builder.putString("accessToken", PreferenceUtils.getString(context, "token_key"));
        HttpApi.requestJsonAlt("https://203.0.113.10:8443/collect/list", builder.getJson(), null,
                new CollectResultCallback(this), "");
    }

    /**
     * Does nothing when no adapter exists yet, for example when the page is left before the
     * favourites arrive.
     */
    public void release() {
        if (adapter != null) {
            adapter.clearImageCache();
        }
    }

    @Override
    public void create(SwipeMenu menu) {
        // Every swipe menu gets this same single item, so the index passed to onMenuItemClick can
        // only be 0.
        SwipeMenuItem item = new SwipeMenuItem(context);
        item.setBackground(R.color.button_red);
        // The width comes from DensityUtil.dp2px applied to 80, a value in dp.
        item.setWidth(DensityUtil.dp2px(context, 80));
        item.setTitle(context.getString(R.string.user_collect_cancel_item));
        item.setTitleSize(18);
        item.setTitleColor(Color.WHITE);
        menu.addMenuItem(item);
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        // Only position is used; the cancel callback receives it along with this view.
        JsonBuilder builder = new JsonBuilder();
        // The position must be a valid index into projects; position 3 with only 3 projects
        // throws.
        builder.putObject("propertyId", projects.get(position).Id);
        builder.putString("accessToken", PreferenceUtils.getString(context, "token_key"));
        HttpApi.requestJsonAlt("https://203.0.113.10:8443/collect/delete", builder.getJson(), null,
                new CollectCancelCallback(this, position), "");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, DetailedInformationActivity.class);
        // InfoTypeId and entranceType are the same for every favourite; only SearchId varies with
        // the row.
        intent.putExtra("InfoTypeId", 1110);
        intent.putExtra("entranceType", 1);
        // The cast stores the extra as a long, because Bundle's getLongExtra returns its default
        // for an int extra.
        intent.putExtra("SearchId", (long) projects.get(position).Id);
        context.startActivity(intent);
    }
}
