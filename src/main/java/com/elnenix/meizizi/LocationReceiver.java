/*
 * Takes one high-accuracy AMap fix with address whenever a broadcast arrives. The first successful
 * fix stores address, latitude, longitude and district through LocationKeeper, then destroys the
 * client. "meizizi.NewsActivity" is broadcast only when the trigger action was
 * "meizizi.location.initiative". The context, action and client are fields shared by onReceive and
 * the asynchronous listener, so a new broadcast overwrites them.
 */
package com.elnenix.meizizi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.elnenix.meizizi.keep.LocationKeeper;

public class LocationReceiver extends BroadcastReceiver{

	// 声明AMapLocationClient类对象
	private AMapLocationClient locationClient = null;
	
	private Context mContext = null;
	private String action = null;
	
	private AMapLocationClientOption locationOption = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		action = intent.getAction();
		
		// 初始化定位
		locationClient = new AMapLocationClient(context);
		// 初始化定位参数
		locationOption = new AMapLocationClientOption();
		// 设置定位模式为高精度模式
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// 仅定位一次
		locationOption.setOnceLocation(true);
		// 返回地址信息
		locationOption.setNeedAddress(true);
		// 设置定位参数
		locationClient.setLocationOption(locationOption);
		locationClient.setLocationListener(aMapLocationListener);
		// 启动定位
		locationClient.startLocation();
	
	}
	// 声明定位回调监听器
	AMapLocationListener aMapLocationListener = new AMapLocationListener() {
		
		@Override
		public void onLocationChanged(AMapLocation location) {
			// A null location or a nonzero error code is ignored, and the client is not stopped.
			if (null != location
					&& (location.getErrorCode() == 0 ? true : false)){
				double  latitude = location.getLatitude();
				double longitude = location.getLongitude();
				String district = location.getDistrict();
				String address = location.getAddress();
				// Coordinates are stored as decimal strings by concatenating them with an empty
				// string.
				LocationKeeper.keepLocation(mContext,address,""+latitude,""+longitude,district);
				if(action.equals("meizizi.location.initiative")){
					
					Intent intent = new Intent("meizizi.NewsActivity");
					mContext.sendBroadcast(intent);
				}
				stopLocation();
			}
			
		}
	};
	/**
	 * 停止定位
	 * 
	 */
	private void stopLocation() {
		// 停止定位
		if(locationClient != null){
			// Because of the null check, a second call does nothing.
			locationClient.onDestroy();
			locationClient = null;
			locationOption = null;	
		}

	}

}
