/*
 * Requests a single location fix through LocationHelper and passes the result to a
 * LocationCallback. LocationReceiver reads and resets this presenter's locating and located flags
 * and stops the client after the first report, so start must be called again to get a new fix.
 */
package com.selnebex.xiangzhu.prsenter.map;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.selnebex.xiangzhu.map.LocationHelper;

public class LocationPresenter
{
	LocationHelper client;
	boolean locating;
	boolean located;
	Context context;
	LocationCallback callback;

	private LocationPresenter(Context context)
	{
		this.context = context;
		client = new LocationHelper(context);
		client.setListener(locationListener);
	}

	public static LocationPresenter create(Context context)
	{
		return new LocationPresenter(context);
	}

	/**
	 * The locating flag keeps repeated calls from restarting the client while a fix is still
	 * pending.
	 */
	public void start()
	{
		if (!locating)
		{
			locating = true;
			located = false;
			client.start();
		}
	}

	public void setCallback(LocationCallback callback)
	{
		this.callback = callback;
	}

	/**
	 * Field initializers run before the constructor body, so this receiver already exists when the
	 * constructor registers it with the client.
	 */
	private BDLocationListener locationListener = new LocationReceiver(this);

	public interface LocationCallback
	{
		void onLocated(LatLng currentLocation);
	}
}
