/*
 * Whenever any broadcast arrives, restarts Baidu push if it is off, using the "api_key" metadata
 * value; the intent's action is never checked.
 */
package com.elnenix.meizizi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushManager;
import com.elnenix.meizizi.common.utils.BaiduUtils;

public class AlarmReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		
		if (!PushManager.isPushEnabled(context)) { // 若百度推送服务未开启，则启动它
			PushManager.startWork(context, 0,
					BaiduUtils.getMetaValue(context, "api_key"));
			
		}
	}

}
