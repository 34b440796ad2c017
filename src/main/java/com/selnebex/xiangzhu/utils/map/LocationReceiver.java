/*
 * Forwards location fixes from the SDK to LocationHelper's handler. Only network and GPS fixes
 * pass, and each one is sent as the BDLocation object itself in a message with what LOCATION_WHAT.
 */
package com.selnebex.xiangzhu.utils.map;

import android.os.Message;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import java.math.BigDecimal;

class LocationReceiver implements BDLocationListener
{
	final LocationHelper helper;

	LocationReceiver(LocationHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onReceiveLocation(BDLocation location)
	{
		// Null callbacks and any other location type are ignored.
		if (location != null)
		{
			int type = location.getLocType();
			Log.w(LocationHelper.TAG, "Location type = " + type);
			if (type == BDLocation.TypeNetWorkLocation
					|| type == BDLocation.TypeGpsLocation)
			{
				double latitude = location.getLatitude();
				double longitude = location.getLongitude();
				String addressStr = location.getAddrStr();
				// -1 marks a fix that has no accuracy radius.
				float radius = -1f;
				if (location.hasRadius())
				{
					radius = location.getRadius();
					// Rounded half-up to two decimal places; for example, a radius of 35.456
					// becomes 35.46.
					BigDecimal bigDecimal = new BigDecimal(radius);
					radius = bigDecimal.setScale(2,
							BigDecimal.ROUND_HALF_UP).floatValue();
				}
				if (helper.resultHandler != null)
				{
					// This JSON-like string is only logged; the handler receives the raw location
					// object.
					StringBuffer buffer = new StringBuffer();
					buffer.append("{\"locType\":\"")
							.append(type == BDLocation.TypeNetWorkLocation ? "网络定位"
									: "GPS定位").append("\",");
					buffer.append("\"latitude\":\"").append(latitude)
							.append("\",");
					buffer.append("\"longitude\":\"").append(longitude)
							.append("\",");
					buffer.append("\"radius\":\"").append(radius).append("\",");
					buffer.append("\"address\":\"").append(addressStr)
							.append("\"}");

					Message msg = helper.resultHandler.obtainMessage();
					msg.what = LocationHelper.LOCATION_WHAT;
					msg.obj = location;
					Log.d(LocationHelper.TAG, "定位结果 => " + buffer.toString());

					helper.resultHandler.sendMessage(msg);
				}
			}
		}
	}
}
