/*
 * Wraps a Baidu LocationClient that is configured once in the constructor, so callers only pick
 * the polling interval, attach a listener and call start or stop.
 */
package com.selnebex.xiangzhu.map;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;

public class LocationHelper {
	
	private LocationClientOption option;
	private LocationClient client;
	private BDLocationListener listener;
	
	public LocationHelper(Context context) {
		initOption();
		initClient(context);
	}
	
	private void initClient(Context context) {
		client = new LocationClient(context);
		client.setLocOption(option);
	}
	
	/**
	 * Defaults are GPS on, bd09ll coordinates, high-accuracy mode and a fix every 5000 ms; the
	 * option must exist before initClient passes it to the client.
	 */
	private void initOption() {
		option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(5000);
		option.setLocationMode(LocationMode.Hight_Accuracy);
	}
	/**
	 * 设置轮询时间间隔，少于1秒时按5秒处理
	 * @param interval 时间间隔，毫秒为单位
	 */
	public void setScanInterval(int interval)
	{
		// For example 500 becomes 5000 and 1000 is kept; the changed option is applied to the
		// client again after each change.
		if(interval < 1000) {
			interval = 5000;
		}
		option.setScanSpan(interval);
		client.setLocOption(option);
	}
	/**
	 * 设置定位结果接收侦听
	 */
	public void setListener(BDLocationListener listener) {
		// A null argument unregisters the stored listener but leaves it in the field.
		if (listener == null) {
			if (this.listener != null) {
				client.unRegisterLocationListener(this.listener);
			}
		}
		else {
			this.listener = listener;
			client.registerLocationListener(this.listener);
		}
	}
	/**
	 * 定位开始
	 */
	public void start(){
		client.start();
	}
	/**
	 * 定位停止
	 */
	public void stop() {
		client.stop();
	}
	
}
