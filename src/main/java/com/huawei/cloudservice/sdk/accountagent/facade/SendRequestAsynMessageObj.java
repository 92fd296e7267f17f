/*
 * Pairs an HTTP request with the caller's reply message, so both travel together as one Message
 * obj to the result handler.
 */
package com.huawei.cloudservice.sdk.accountagent.facade;

import android.os.Message;

import com.huawei.cloudservice.sdk.accountagent.biz.http.HttpRequset;

class SendRequestAsynMessageObj {
	
	Message mMessage;
	HttpRequset mHttpRequset;
	
	public SendRequestAsynMessageObj(HttpRequset httpRequset, 
			Message message) {
		mHttpRequset = httpRequset;
		mMessage = message;
	}

}
