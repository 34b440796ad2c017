package com.selnebex.xiangzhu.ui.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.RouteBrief;
import com.selnebex.xiangzhu.model.bean.TransitRouteResultPack;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The transit routes from a start to a project (extras "myLocation", "destination" and
 * "TransitRouteResultPack"), one row each; the back button returns to the route panel.
 */
@EActivity(R.layout.activity_traffic_room_route_list)
public class TrafficRoomRouteListActivity extends BaseActivity {

	@ViewById(R.id.tv_start)
	TextView startText;

	@ViewById(R.id.tv_destination)
	TextView destinationText;

	@ViewById(R.id.routeList)
	ListView routeList;

	@AfterViews
	void initViews() {
		Bundle extras = getIntent().getExtras();
		startText.setText(extras.getString("myLocation"));
		destinationText.setText(extras.getString("destination"));
		// The pack is null when the search gave no route.
		TransitRouteResultPack pack = (TransitRouteResultPack) extras.getSerializable("TransitRouteResultPack");
		ArrayList<RouteBrief> routes = pack == null ? new ArrayList<RouteBrief>() : pack.routeBriefs;
		routeList.setAdapter(new TrafficRoomRouteAdapter(this, this, routes, R.layout.traffic_room_item_route));
	}

	@Click(R.id.goBack)
	void onRouteClick() {
		finish();
	}
}
