/*
 * Fetches chef and warden lists in the background when the "meizizi.broadcast.getdata" action
 * arrives. Each list is requested on its own thread, and neither thread waits for the other. Each
 * successful response body is handed to FarmfeastKeep for storage. A failed request is dropped
 * without a retry.
 */
package com.elnenix.meizizi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.keep.FarmfeastKeep;

import java.util.HashMap;
import java.util.Map;

public class DataReceiver extends BroadcastReceiver{

	private String chefall_url = "http://api.backend.example/API/V1/Chef/AllList";
	private String manageall_url = "http://api.backend.example/API/V1/Wardens/AllList";

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent!=null){
			String action = intent.getAction();
			if(!TextUtils.isEmpty(action)){
				// A null intent, an empty action or any other action does nothing.
				if(action.equals("meizizi.broadcast.getdata")){
					getChefAll(context);
					getManageAll(context);
				}
			}
			
		}
		
	}
	
	private void getChefAll(final Context context){

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String,String> params = new HashMap<String,String>();
				// The token is sent as an empty string.
				params.put("Token", "");
				String contents = HttpUtils.post(params, chefall_url);
				// HttpUtils.post reports failure with the literal string "error", so only real
				// bodies get stored.
				if(!contents.equals("error")){
					FarmfeastKeep.keepChefData(context,contents);
				}
				
			}
		});
		
		thread.start();
	}
	
	private void getManageAll(final Context context){

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {

				// Unlike the chef request, this one is posted with no parameters.
				String contents = HttpUtils.post(manageall_url);
				if(!contents.equals("error")){
					FarmfeastKeep.keepManagerData(context,contents);
				}
				
			}
		});
		
		thread.start();
		
		
	}
	
	

	

}
