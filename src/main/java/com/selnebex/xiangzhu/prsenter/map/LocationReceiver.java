/*
 * Handles location reports for its LocationPresenter. It acts only on the first report after
 * start, and it forwards GPS, offline and network fixes to the owner's callback. Any other fix
 * type shows a failure toast instead.
 */
package com.selnebex.xiangzhu.prsenter.map;

import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;

class LocationReceiver implements BDLocationListener
{
	final LocationPresenter owner;

	LocationReceiver(LocationPresenter owner)
	{
		this.owner = owner;
	}

	@Override
	public void onReceiveLocation(BDLocation bdLocation)
	{
		// Setting located and stopping the client here causes any later reports to be ignored
		// until the owner's start runs again.
		if (!owner.located)
		{
			owner.located = true;
			owner.locating = false;
			owner.client.stop();
			// A null report still ends the attempt, but it fires neither the callback nor the
			// toast.
			if (bdLocation != null)
			{
				switch (bdLocation.getLocType())
				{
					case BDLocation.TypeGpsLocation:         // GPS定位结果
					case BDLocation.TypeOffLineLocation:     // 离线定位结果
					case BDLocation.TypeNetWorkLocation:     // 网络定位结果
						if (owner.callback != null)
						{
							double latitude = bdLocation.getLatitude();
							double longitude = bdLocation.getLongitude();
							// The callback is skipped only when both latitude and longitude equal
							// Double.MIN_VALUE.
							if (latitude != Double.MIN_VALUE || longitude != Double.MIN_VALUE)
							{
								LatLng currentLocation = new LatLng(latitude, longitude);
								owner.callback.onLocated(currentLocation);
							}
						}
						break;
					default:
						Toast.makeText(owner.context, "定位失败，请检查GPS或网络是否打开", Toast.LENGTH_SHORT).show();
						break;
				}
			}
		}

	}
}
