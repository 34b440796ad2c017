/*
 * Opens turn-by-turn navigation in the map app between two named points, with web navigation
 * enabled. If the app can't navigate, the exception is only logged and the caller isn't told.
 */
package com.selnebex.xiangzhu.utils.map;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;

public class NaviLauncher
{
	public static void startNavi(Context context, LatLng startLatLng,
			String startName, LatLng endLatLng, String endName)
	{
		NaviParaOption para = new NaviParaOption();
		para.startName(startName);
		para.startPoint(startLatLng);
		para.endName(endName);
		para.endPoint(endLatLng);

		try
		{
			BaiduMapNavigation.setSupportWebNavi(true);
			BaiduMapNavigation.openBaiduMapNavi(para, context);
		}
		catch (BaiduMapAppNotSupportNaviException e)
		{
			e.printStackTrace();
		}
	}
}
