package com.huawei.comm.services.connection;

/**
 * This is the base listener for connection tasks. Subclasses cast it to their own callback
 * interface.
 */
public interface IHttpCallback {
	/*
	 * 返回非2XX的状态码时，回调此方法 
	 * responseCode 网络的返回码
	 * msg 错误提示信息
	 */
	public void onError(int responseCode, String msg);
	
	/*
	 * 网络连接错误时
	 */
	public void onConnError(int responseCode ,String msg);
	
	/*
	 * 当请求超时的时候，回调此方法
	 */
	public void onTimeOut(int responseCode ,String msg);

}
