/*
 * Refreshes the SMS country list on each start: it sets the global site id on one shared request,
 * runs CountryListThread with it, then stops itself while that thread keeps running.
 */
package com.huawei.cloudservice.sdk.accountagent.biz.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.huawei.cloudservice.sdk.accountagent.biz.http.request.GetSMSCountryRequest;
import com.huawei.cloudservice.sdk.accountagent.biz.impl.CountryListThread;
import com.huawei.cloudservice.sdk.accountagent.util.Util;

import java.util.HashMap;

public class CountryListService extends Service{
	
	private HashMap map = new HashMap();
	GetSMSCountryRequest request= new GetSMSCountryRequest(this);
	
	protected String getAccountName(){
		// Nothing in this class puts into map, so this returns the empty string.
		if (map.containsKey("accountName")){
			return (String)map.get("accountName");
		}
		else
			return "";
	}
	
	public IBinder onBind(Intent intent)
	  {
	    return null;
	  }
	
	public void onStart(Intent intent, int startId) {
		request.setGlobalSiteId(Util.getGlobalSiteId(this));
	    new CountryListThread(this,request).start();  
	    stopSelf(); 
	}
}
