/*
 * Wraps the SDK's location client. The constructor sets the options (address info, GPS, bd09ll
 * coordinates, one request every 3000 ms) and attaches a LocationReceiver, but nothing starts
 * until setResultHandler supplies a Handler. Fixes then arrive as messages with what LOCATION_WHAT
 * until stopLocation clears the handler and stops the client.
 */
package com.selnebex.xiangzhu.utils.map;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度地图定位SDK帮助类
 * 
 */
public class LocationHelper
{
	/**
	 * Same value as RoutePlanner.WHAT_ROUTE_RESULT, so a Handler that serves both must tell them
	 * apart by the type of msg.obj.
	 */
	public static final int LOCATION_WHAT = 6;
	public static final String TAG = LocationHelper.class.getSimpleName();

	private LocationClient locationClient;
	private LocationClientOption locationOption;
	Handler resultHandler;

	public LocationHelper(final Context context)
	{
		initOption();
		initClient(context);
	}

	private void initOption()
	{
		locationOption = new LocationClientOption();
		locationOption.setAddrType("all");// 返回的定位结果包含地址信息
		locationOption.setOpenGps(true);// 打开GPS
		locationOption.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		locationOption.setScanSpan(3000);// 设置发起定位请求的间隔时间为3000ms
	}

	private void initClient(Context context)
	{
		locationClient = new LocationClient(context); // 实例化LocationClient类
		locationClient.setLocOption(locationOption);
		locationClient.registerLocationListener(new LocationReceiver(this)); // 注册监听函数
	}

	public void setResultHandler(Handler resultHandler) {
		this.resultHandler = resultHandler;
		startLocation();
	}

	private void startLocation() {
		if (locationClient.isStarted())
		{
			Log.w(TAG, "定位服务 正在运行");
		}
		else
		{
			Log.d(TAG, "开启定位");
			locationClient.start();
		}
	}
	
	public boolean isStarted(){
		return locationClient.isStarted();
	}

	public void stopLocation()
	{
		Log.d(TAG, "定位服务 关闭");
		// Cleared so LocationReceiver stops forwarding fixes.
		resultHandler = null;
		locationClient.stop();
	}

}
