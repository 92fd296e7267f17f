/*
 * Fetches the list of countries where SMS is available on a background thread, and stores the
 * fetched list through Util when it is non-empty.
 */
package com.huawei.cloudservice.sdk.accountagent.biz.impl;

import android.content.Context;

import com.huawei.cloudservice.sdk.accountagent.biz.http.BaseThread;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.GetSMSCountryRequest;
import com.huawei.cloudservice.sdk.accountagent.util.Util;

public class CountryListThread extends BaseThread{
	
	private GetSMSCountryRequest request;
	private Context context;
	
	public CountryListThread(Context context,GetSMSCountryRequest mRequest){
		request = mRequest;
		this.context = context;
	}
	
	@Override
	public void run() {
		runThread(context,request,5);
		// A null or empty list skips saving, so a failed or empty fetch stores nothing.
		if(request.getSMSCountryList() != null && request.getSMSCountryList().size() > 0){
			Util.saveSMSAvailableCountryInfo(request.getSMSCountryList());
		}
	}
}
